/*
 * Declares the plugin's settings under the squireminer group. Each method returns the default used
 * while the user has set nothing. The tasks read these values on each run rather than caching
 * them.
 */
package gg.normetro.mining;

import app.mining.task.CraftMode;
import app.mining.task.FloorLevel;
import app.mining.task.MiningActivity;
import app.mining.task.MiningArea;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config
{
    @ConfigItem(keyName = "activity", name = "Activity", description = "What to mine")
    default MiningActivity activity()
    {
        return MiningActivity.SANDSTONE;
    }

    @ConfigItem(keyName = "waterskins", name = "Waterskins", description = "Waterskins to carry in the desert (0: none)")
    default int waterskins()
    {
        return 0;
    }

    /**
     * Read by DropOreTask: while this is on, sandstone is not dropped.
     */
    @ConfigItem(keyName = "deposit", name = "Deposit sandstone", description = "Deposit sandstone into the grinder instead of dropping it")
    default boolean deposit()
    {
        return true;
    }

    @ConfigItem(keyName = "area", name = "Quarry area", description = "Where to mine in the quarry")
    default MiningArea area()
    {
        return MiningArea.SOUTH_FOUR;
    }

    @ConfigItem(keyName = "mlmArea", name = "Motherlode floor", description = "Which floor of the motherlode mine to mine")
    default FloorLevel mlmArea()
    {
        return FloorLevel.LOWER_FLOOR;
    }

    /**
     * The tests show the lower hopper used anyway once var 5558 reaches the capacity.
     */
    @ConfigItem(keyName = "depositUpstairs", name = "Deposit upstairs", description = "Use the upstairs hopper")
    default boolean depositUpstairs()
    {
        return false;
    }

    /**
     * DISABLE also decides whether WalkToBankTask walks amethyst to a bank.
     */
    @ConfigItem(keyName = "craft", name = "Craft amethyst", description = "What to chisel the amethyst into")
    default CraftMode craft()
    {
        return CraftMode.DISABLE;
    }

    @ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop worlds after repeated game messages")
    default boolean hop()
    {
        return false;
    }

    /**
     * With this default selection the superheat banking task does nothing in the tests.
     */
    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw when superheating")
    default LoadoutSelection bankLoadout()
    {
        return new LoadoutSelection(null);
    }
}
