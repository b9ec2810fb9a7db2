package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethystTask extends Task
{
    private static final int AMETHYST_ID = 21347;

    private static final int CHISEL_ID = 1755;

    private final SquireMinerConfig minerConfig;

    // Set once the inventory fills up, cleared when no amethyst is left to chisel
    private boolean skipRefill = false;

    @Inject
    public ChiselAmethystTask(final SquireMinerConfig config)
    {
        this.minerConfig = config;
    }

    @Override
    public boolean run()
    {
        if (minerConfig.activity() != MiningActivity.AMETHYST)
        {
            return false;
        }

        if (minerConfig.craft() == CraftMode.DISABLE)
        {
            return false;
        }

        if (Inventory.isFull())
        {
            this.skipRefill = true;
        }
        else if (!Inventory.contains(AMETHYST_ID))
        {
            this.skipRefill = false;
        }

        if (!this.skipRefill)
        {
            return false;
        }

        final Item chisel = Inventory.getFirst(CHISEL_ID);
        if (chisel == null)
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            sleep(Rand.nextInt(5, 8));
            return true;
        }

        if (Production.isOpen())
        {
            // Production options are listed in the same order as the craft modes, starting at 1
            Production.chooseOption(minerConfig.craft().ordinal() + 1);
            sleep(2);
            return true;
        }

        chisel.useOn(Inventory.getFirst(AMETHYST_ID));
        return true;
    }
}
