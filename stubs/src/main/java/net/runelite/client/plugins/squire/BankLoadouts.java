// Stand-in for the game client: withdraws a loadout from the open bank.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import standin.Game;

public class BankLoadouts
{
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Game.get().log("withdraw", "loadout " + loadout.getName(), "retries " + retries);
		return Bank.isOpen();
	}
}
