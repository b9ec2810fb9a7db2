/*
 * Picks the rock ids for the configured activity, then clicks the nearest matching rock that can
 * be interacted with. Activities without ids leave the task idle. Each run either acts and returns
 * true or returns false, and keeps no state between calls besides the injected config.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.util.Arrays;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

// Mines for the activities that no other task mines
@TaskDesc(name = "Collecting ore")
public class CollectOreTask extends Task
{
    private static final int[] ASH_PILE_IDS = {30985};

    private static final int[] GEM_ROCK_IDS = {11380, 11381};

    private static final int[] IRON_ROCK_IDS = {11364, 11365};

    private final SquireMinerConfig config;

    @Inject
    public CollectOreTask(final SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        final int[] rockIds = rockIds(config.activity());
        // A full inventory, an animating player or an activity with no ids all return false
        // without acting. The animation check means a rock already being mined is not clicked
        // again.
        if (rockIds == null || Inventory.isFull() || Players.getLocal().isAnimating())
        {
            return false;
        }

        // Matches by id against the activity's array, so GEM_ROCKS accepts 11380 or 11381. Only
        // objects that Reachable reports as interactable are considered.
        final TileObject rock = TileObjects.getNearest(object -> Arrays.stream(rockIds).anyMatch(id -> id == object.getId())
                && Reachable.isInteractable(object));
        if (rock == null)
        {
            return false;
        }

        rock.interact("Mine");
        sleep(2);
        return true;
    }

    /**
     * Maps the three activities this task serves to their id arrays. Every other activity gets
     * null, which run treats as nothing to do.
     */
    private static int[] rockIds(final MiningActivity activity)
    {
        switch (activity)
        {
            case VOLCANIC_ASH:
                return ASH_PILE_IDS;
            case GEM_ROCKS:
                return GEM_ROCK_IDS;
            case SUPERHEAT_MINE:
                return IRON_ROCK_IDS;
            default:
                return null;
        }
    }
}
