// Stand-in for the game client: withdraws a loadout of the world from the open bank, for the inventory.
package net.runelite.client.plugins.squire;

import java.util.List;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import standin.Game;

public class BankLoadouts
{
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		final Game game = Game.get();
		game.log("withdraw", "loadout " + loadout.getName(), "retries " + retries);
		final List<Item> items = game.getLoadouts().get(loadout.getName());
		if (!Bank.isOpen() || items == null)
		{
			return false;
		}
		game.removeItems(item -> true);
		items.forEach(game::addItem);
		return true;
	}
}
