/*
 * Watches game chat for one fixed text and, once enough matching messages have arrived, hops the
 * client to another world. onChatMessage increments a counter, and run, called by the task
 * framework, compares that counter with a threshold; these two fields are the only state the
 * methods share. A hop is attempted only when the hop option is on and a normal members world
 * other than the current one is found. After a hop the counter resets and the threshold is redrawn
 * at random, and the matching text is decoded once in the static initializer before any message
 * can arrive.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(
        name = "Hopping Worlds",
        priority = 100,
        blocking = true,
        register = true
)
public class HopWorldsTask extends Task {
    private static String[] stringConstants;
    private final SquireMinerConfig config;
    /**
     * Matching messages since the last hop; it is reset only after a hop is actually issued.
     */
    private int messageCount = 0;
    /**
     * Starts at 5; after each hop it is replaced by a value from Rand.nextInt(4, 7).
     */
    private int hopThreshold = 5;
    @Inject
    public HopWorldsTask(SquireMinerConfig config) {
        this.config = config;
    }

    // Counts the matching game messages; a hop happens once the count reaches the threshold
    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        // Substring match, so the text may appear anywhere inside a longer message.
        if (!message.getMessage().contains(stringConstants[0])) {
            return;
        }
        this.messageCount += 1;
    }

    /**
     * Returns true only when a hop was issued, false on every early exit.
     */
    @Override
    public boolean run() {
        if (!config.hop()) {
            return false;
        }
        if (messageCount < hopThreshold) {
            return false;
        }
        final int currentId = Worlds.getCurrentId();
        // Candidates must be normal, members worlds whose id differs from the current one, so the
        // hop never targets the world the client is already on.
        final World random = Worlds.getRandom(world -> world.isNormal() && world.isMembers() && currentId != world.getId());
        // With no candidate the counter is kept, so the same check repeats on the next run.
        if (random == null) {
            return false;
        }
        Worlds.hopTo(random);
        this.messageCount = 0;
        // Redrawing the threshold makes the number of messages between hops vary from one hop to
        // the next.
        this.hopThreshold = Rand.nextInt(4, 7);
        return true;
    }
    static {
        HopWorldsTask.initStringConstants();
    }
    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(final String input, final String key) {
        final String s = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        int n = 0;
        final StringBuilder sb = new StringBuilder();
        final char[] array = key.toCharArray();
        final char[] array2 = s.toCharArray();
        int length = array2.length;
        int j = 0;
        while (isLessThan(j, length)) {
            final char c2 = array[n % array.length];
            final char c3 = array2[j];
            sb.append((char)(c3 ^ c2));
            "".length();
            ++n;
            ++j;
            "".length();
            if (" ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    /**
     * Fills the single-entry array that onChatMessage reads; it runs from the static block, so the
     * array exists before any instance is used.
     */
    private static void initStringConstants() {
        HopWorldsTask.stringConstants = new String[1];
        HopWorldsTask.stringConstants[0] = xorDecode("", "");
    }
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
