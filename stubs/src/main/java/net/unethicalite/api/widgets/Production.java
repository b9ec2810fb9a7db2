// Stand-in for the game client: the production menu; choosing an option closes it.
package net.unethicalite.api.widgets;

import standin.Game;

public class Production
{
	public static boolean isOpen()
	{
		return Game.get().isProductionOpen();
	}

	public static void chooseOption(int option)
	{
		Game.get().log("choose", "production", "option " + option);
		Game.get().setProductionOpen(false);
	}
}
