/*
 * Wields a pickaxe from the inventory when none is equipped, using the id list that SetupTask
 * owns. It does nothing if one is already worn or none is carried, which is the case SetupTask
 * waits on.
 */
package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping pickaxe", priority = 199, blocking = true)
public class EquipPickaxeTask extends Task
{
    @Override
    public boolean run()
    {
        if (Equipment.contains(SetupTask.PICKAXE_IDS) || !Inventory.contains(SetupTask.PICKAXE_IDS))
        {
            return false;
        }

        Inventory.getFirst(SetupTask.PICKAXE_IDS).interact("Wield");
        return true;
    }
}
