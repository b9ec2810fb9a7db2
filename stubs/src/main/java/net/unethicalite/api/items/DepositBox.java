// Stand-in for the game client: the deposit box.
package net.unethicalite.api.items;

import java.util.Arrays;
import standin.Game;

public class DepositBox
{
	public static boolean isOpen()
	{
		return Game.get().isDepositBoxOpen();
	}

	public static void depositAllItems(int... ids)
	{
		Game.get().log("deposit", "deposit box", Arrays.toString(ids));
		Game.get().removeItems(Game.withId(ids));
	}

	public static void selectQuantityAll()
	{
		// Only logs here, unlike the real button click.
		Game.get().log("select", "deposit box", "quantity all");
	}
}
