// Stand-in for the game client: the bank: it opens when an object or NPC with a Bank action stands within 15 tiles.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.stream.Stream;
import net.unethicalite.api.movement.Reachable;
import standin.Game;

public class Bank
{
	public static boolean isOpen()
	{
		return Game.get().isBankOpen();
	}

	public static boolean open()
	{
		final Game game = Game.get();
		game.log("open", "bank");
		if (Stream.concat(game.getObjects().stream(), game.getNpcs().stream())
			.anyMatch(bank -> bank.hasAction("Bank") && Reachable.isInteractable(bank)))
		{
			// Opens at once, whereas in the game the bank opens ticks after the click.
			game.setBankOpen(true);
		}
		return isOpen();
	}

	public static void depositAll(int... ids)
	{
		Game.get().log("deposit", "bank", Arrays.toString(ids));
		Game.get().removeItems(Game.withId(ids));
	}
}
