/*
 * For the motherlode mine only, mines the nearest rockfall when it is within one tile of the
 * player. Rockfalls farther away are ignored.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

// Mines away a rockfall that blocks the way, before the walking tasks walk into it
@TaskDesc(name = "Clearing rockfall", priority = 11, blocking = true)
public class ShortcutTask extends Task
{
    private static final int[] ROCKFALL_IDS = {26679, 26680};

    private final SquireMinerConfig config;

    @Inject
    public ShortcutTask(final SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.MOTHERLODE_MINE)
        {
            return false;
        }

        final TileObject rockfall = TileObjects.getNearest(ROCKFALL_IDS);
        // Distance 1 covers an adjacent tile: a rockfall at x 3748 beside a player at 3749 is
        // mined, and one at 3747 is not.
        if (rockfall == null || rockfall.distanceTo(Players.getLocal()) > 1)
        {
            return false;
        }

        rockfall.interact("Mine");
        return true;
    }
}
