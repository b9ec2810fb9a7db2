/*
 * Motherlode mining task that picks an ore vein, clicks it, and keeps it while the player keeps
 * working it. onAnimationChanged records when the local player's animation stops and when it
 * resumes. mine, reached through the base class's run, uses that record to forget a vein after six
 * idle ticks, then either finds and clicks the nearest interactable vein or checks that the
 * tracked one is still interactable. Mining is skipped when there is no local player, when
 * withdrawing is due, when the inventory or sack is full, or when the load is over capacity. The
 * chosen vein is held in the injected TargetObjectTracker rather than in this class.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Mining Ore Vein",
        priority = 5,
        blocking = true,
        register = true
)
public class MineVeinTask extends MotherlodeMiningTask {
    public static final int MINING_DISTANCE = 832;
    private static String[] stringConstants;
    private final Client client;
    /**
     * True from an animation stop until the next non-stop animation of the local player.
     */
    private boolean idle;
    private final TargetObjectTracker veinState;
    /**
     * Game tick of the most recent stop; mine compares it with the client's current tick count.
     */
    private int lastAnimationTick;
    @Subscribe
    public void onAnimationChanged(final AnimationChanged event) {
        final Actor actor = event.getActor();
        // Only the local player's animations matter; events for other actors, or with no actor,
        // are ignored.
        if (actor == null || actor != Players.getLocal()) {
            return;
        }
        // Animation -1: the local player stopped animating; remember the tick
        if (actor.getAnimation() == -1) {
            this.lastAnimationTick = this.client.getTickCount();
            this.idle = true;
        }
        else {
            // Any other animation counts as working and clears idle, so the six-tick timeout only
            // counts from the latest stop.
            this.idle = false;
        }
    }

    static {
        MineVeinTask.initStringConstants();
    }

    @Inject
    public MineVeinTask(final SquireMinerConfig config, final SquireMiner miningPlugin, final MiningStateTracker miningState, final TargetObjectTracker veinState, final Client client) {
        super(config, miningPlugin, miningState);
        this.veinState = veinState;
        this.client = client;
    }

    @Override
    public boolean mine() {
        // Any one of these conditions means there is nothing to mine for now, so it returns false
        // before the tracked vein is even looked at.
        if (Players.getLocal() == null || this.state.shouldWithdraw() || Inventory.isFull() || this.state.computeSackFull() || this.state.isOverCapacity()) {
            return false;
        }
        // Drop the tracked vein after 6 ticks without an animation
        if (this.idle && this.client.getTickCount() - this.lastAnimationTick >= 6) {
            // Example: a stop recorded at tick 100 and a current tick of 106 give a difference of
            // 6, so the vein is cleared and a new one is searched for in this same call.
            this.veinState.setTrackedObject(null);
        }
        // Read after the timeout check, so a vein cleared just above is treated as absent right
        // away.
        final TileObject trackedObject = this.veinState.getTrackedObject();
        if (trackedObject == null) {
            final TileObject vein = this.findVein();
            // Only an interactable vein is tracked; a missing or unreachable one leaves nothing
            // tracked and the method returns false.
            if (vein != null && Reachable.isInteractable(vein)) {
                // The vein is stored before the click, so the next call takes the tracked branch
                // instead of clicking again.
                this.veinState.setTrackedObject(vein);
                vein.interact(MineVeinTask.stringConstants[0]);
                this.sleep(2);
                return true;
            }
            return false;
        }
        else {
            // A tracked vein that stops being interactable is dropped, and the next call searches
            // for a new one.
            if (!Reachable.isInteractable(trackedObject)) {
                this.veinState.setTrackedObject(null);
                return false;
            }
            // Tracked vein still interactable: returns true without a new click, leaving the
            // current mining action alone.
            return true;
        }
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        MineVeinTask.stringConstants = new String[1];
        MineVeinTask.stringConstants[0] = xorDecode("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(final String input, final String key) {
        final String s = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = 0;
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = 0;
        while (isLessThan(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
