/*
 * Walks back to the quarry point when the player is more than 15 tiles from it, but only while
 * waterskins are counted; with none it returns false.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Returning to quarry")
public class ReturnToAreaTask extends AbstractMinerTask
{
    // Where SandstoneMiningTask and MiningTask walk in the quarry
    private static final WorldPoint QUARRY_POINT = new WorldPoint(3168, 2912, 0);

    @Inject
    public ReturnToAreaTask(final SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean hasMiningWork()
    {
        // Standing at 3190,2912 is 22 tiles out, so it walks; at 3180,2912 it is 12 out and stays
        // put.
        if (countWaterskins() == 0 || Players.getLocal().distanceTo(QUARRY_POINT) <= 15)
        {
            return false;
        }

        Movement.walkTo(QUARRY_POINT);
        return true;
    }
}
