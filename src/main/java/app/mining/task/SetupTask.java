/*
 * Holds back further work while no pickaxe is carried or worn, by returning true as long as none
 * is found. The warned flag makes the log line appear once per task instance. It is never cleared,
 * so a second loss of the pickaxe logs nothing.
 */
package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Checking setup", priority = 200, blocking = true)
public class SetupTask extends Task
{
    // Bronze to rune, and dragon
    static final int[] PICKAXE_IDS = {1265, 1267, 1269, 1271, 1273, 1275, 11920};

    private boolean warned = false;

    @Override
    public boolean run()
    {
        if (Inventory.contains(PICKAXE_IDS) || Equipment.contains(PICKAXE_IDS))
        {
            return false;
        }

        if (!this.warned)
        {
            Log.info("No pickaxe in the inventory or equipment: waiting for one");
            this.warned = true;
        }
        return true;
    }
}
