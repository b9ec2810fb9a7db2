/*
 * Base class for Motherlode Mine tasks. run goes on only when the configured activity is the
 * Motherlode Mine and the state tracker reports the player inside its region; it then hands over
 * to the subclass's mine. It also provides shared lookups: the nearest vein within the configured
 * area, and a deposit object chosen from the remaining count and the upstairs setting.
 */
package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MotherlodeMiningTask extends Task {
    protected final SquireMinerConfig config;
    protected final MiningStateTracker state;
    protected final SquireMiner miner;
    @Override
    public boolean run() {
        if (this.config.activity() != MiningActivity.MOTHERLODE_MINE) {
            return false;
        }
        if (!this.state.isInRestrictedRegion()) {
            return false;
        }
        return this.mine();
    }

    public abstract boolean mine();

    @Inject
    public MotherlodeMiningTask(final SquireMinerConfig config, final SquireMiner miningPlugin, final MiningStateTracker miningState) {
        this.config = config;
        this.miner = miningPlugin;
        this.state = miningState;
    }

    /**
     * Delegates to the state tracker with config.mlmArea(), so the area searched follows the
     * configuration.
     */
    protected TileObject findVein() {
        return this.state.findNearest(this.config.mlmArea());
    }

    protected TileObject findDeposit() {
        // With nothing remaining the ground deposit is used even when upstairs is set; for
        // example, remaining 0 with depositUpstairs on still gives the ground-floor object.
        if (this.state.getRemaining() <= 0) {
            return this.findGroundDeposit();
        }
        if (this.config.depositUpstairs()) {
            return this.findUpstairsDeposit();
        }
        return this.findGroundDeposit();
    }

    // Nearest object 26674 to the upstairs point
    protected TileObject findUpstairsDeposit() {
        return TileObjects.getNearest(new WorldPoint(3755, 5676, 0), new int[] { 26674 });
    }

    // Nearest object 26674 to the ground-floor point
    protected TileObject findGroundDeposit() {
        return TileObjects.getNearest(new WorldPoint(3749, 5672, 0), new int[] { 26674 });
    }
}
