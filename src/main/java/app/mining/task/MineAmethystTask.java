package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining amethyst")
public class MineAmethystTask extends Task
{
    private static final WorldPoint primaryMinePoint = new WorldPoint(3007, 9712, 0);

    private static final WorldPoint secondaryMinePoint = new WorldPoint(3027, 9704, 0);

    private static final List<Integer> rockIds = List.of(11388, 11389);

    private static final String INTERACT_OPTION = xorDecode("", "");

    private final SquireMinerConfig minerConfig;

    @Inject
    public MineAmethystTask(final SquireMinerConfig config)
    {
        this.minerConfig = config;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key)
    {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (final char c : decoded.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }

    @Override
    public boolean run()
    {
        if (minerConfig.activity() != MiningActivity.AMETHYST)
        {
            return false;
        }

        if (Inventory.isFull())
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            sleep(Rand.nextInt(8, 15));
            return false;
        }

        final WorldPoint minePoint = ((Vars.getBit(4465) > 0) ? primaryMinePoint : secondaryMinePoint);

        // Skip rocks that another player is already mining next to
        final TileObject rock = TileObjects.getNearest(minePoint, object -> rockIds.contains(object.getId()) && Players.getAll(player -> player.isAnimating() && player.getWorldLocation().distanceToHypotenuse(object.getWorldLocation()) == 1.0f).isEmpty() && Reachable.isInteractable(object));

        if (rock == null)
        {
            return false;
        }

        rock.interact(INTERACT_OPTION);
        return true;
    }
}
