package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task {
    public static final int SANDSTONE_ROCK_ID = 11386;
    private static String[] strings;
    private final SquireMiner miner;

    private final SquireMinerConfig config;

    static {
        strings = new String[2];
        strings[0] = decodeString("", "");
        strings[1] = decodeString("", "");
    }

    @Inject
    public SandstoneMiningTask(final SquireMiner miner, final SquireMinerConfig config) {
        this.miner = miner;
        this.config = config;
    }

    // Base64-decodes the text, then XORs each character with the repeating key.
    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    public boolean run() {
        if (config.activity() != MiningActivity.SANDSTONE) {
            return false;
        }

        if (Inventory.getCount(1823) > config.waterskins()) {
            Inventory.getFirst(1823).interact(strings[0]);
        }

        final Player myPlayer = Players.getLocal();

        if (!Inventory.isFull() && myPlayer != null && !myPlayer.isAnimating() && !myPlayer.isMoving()) {
            if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= 25) {
                Movement.toggleRun();
            }

            TileObject sandstone = TileObjects.getNearest(obj -> obj.getId() == SANDSTONE_ROCK_ID && config.area().contains(obj.getWorldLocation()));

            if (sandstone == null) {
                Movement.walkTo(new WorldPoint(3168, 2912, 0), false);
                return true;
            }

            if (Movement.isRunEnabled() && Players.getLocal().distanceTo(sandstone) <= 4) {
                miner.handleInventory();
            }
            sandstone.interact(strings[1]);

            return true;
        }
        return false;
    }
}
