/*
 * Drops quarry stone only once the inventory is full: all granite ids for GRANITE, and the
 * sandstone ids for SANDSTONE when depositing is turned off. Any other activity or case returns
 * false and leaves the inventory alone.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping ore")
public class DropOreTask extends Task
{
    private static final int[] GRANITE_IDS = {6979, 6981, 6983};

    private static final int[] SANDSTONE_IDS = {6971, 6973, 6975, 6977};

    private final SquireMinerConfig config;

    @Inject
    public DropOreTask(final SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // A partly filled inventory is kept, so nothing is dropped until every slot is used.
        if (!Inventory.isFull())
        {
            return false;
        }

        if (config.activity() == MiningActivity.GRANITE)
        {
            Inventory.dropAll(GRANITE_IDS);
            return true;
        }

        // With deposit on, GrinderDepositTask takes the sandstone instead
        if (config.activity() == MiningActivity.SANDSTONE && !config.deposit())
        {
            Inventory.dropAll(SANDSTONE_IDS);
            return true;
        }
        return false;
    }
}
