/*
 * Decides whether a mining task should act. run returns false unless the configured activity is
 * sandstone or granite, the waterskins setting is non-zero, item 26969 is not equipped, and the
 * player is not already holding waterskins inside the mining area. In every other case the answer
 * comes from the subclass's hasMiningWork.
 */
package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class AbstractMinerTask extends Task {

    /**
     * The mining area is every point with x at most 3193 and y at most 2850, as tested by
     * isInMiningArea.
     */
    protected static final int maxX;
    protected static final int maxY;
    protected static final int bankLimit;

    static {
        maxY = 2850;
        bankLimit = 41326;
        maxX = 3193;
    }

    protected final SquireMinerConfig config;

    protected AbstractMinerTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SANDSTONE && config.activity() != MiningActivity.GRANITE) return false;

        if (config.waterskins() == 0) return false;

        if (Equipment.contains(26969))
            return false;

        // Holding any of the four waterskin ids while inside the area returns false. Outside the
        // area, or with none held, hasMiningWork decides.
        if (countWaterskins() > 0 && isInMiningArea())
            return false;

        return hasMiningWork();
    }

    protected int countWaterskins() {
        return Inventory.getCount(1823, 1825, 1827, 1829);
    }

    public abstract boolean hasMiningWork();

    protected boolean isInMiningArea() {
        WorldPoint miningPoint = Players.getLocal().getWorldLocation();
        // Both bounds are inclusive, so a player at (3193, 2850) counts as inside. A player at
        // (3190, 2851) is outside because y exceeds 2850.
        return miningPoint.getX() <= maxX && miningPoint.getY() <= maxY;
    }

}
