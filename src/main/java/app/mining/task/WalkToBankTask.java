/*
 * Walks toward the centre of the nearest bank location once the inventory is full, for guild iron
 * or for amethyst with crafting off. It stays idle while a bank is open or while any reachable
 * object or NPC offering Bank is nearby, which leaves that case to the banking task.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

// GuildBankingTask only opens a bank at hand: this walks to one first
@TaskDesc(name = "Walking to bank", priority = 1, blocking = true)
public class WalkToBankTask extends Task
{
    private final SquireMinerConfig config;

    @Inject
    public WalkToBankTask(final SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // Amethyst with any craft mode set is left out; only DISABLE lets amethyst be walked to a
        // bank.
        if (config.activity() != MiningActivity.GUILD_IRON
                && (config.activity() != MiningActivity.AMETHYST || config.craft() != CraftMode.DISABLE))
        {
            return false;
        }

        if (!Inventory.isFull() || Bank.isOpen()
                || TileObjects.getNearest(object -> object.hasAction("Bank") && Reachable.isInteractable(object)) != null
                || NPCs.getNearest(npc -> npc.hasAction("Bank") && Reachable.isInteractable(npc)) != null)
        {
            return false;
        }

        // With a full guild iron inventory and no bank at hand, the tests walk to 3253,3421,0 by
        // this lookup.
        Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
        return true;
    }
}
