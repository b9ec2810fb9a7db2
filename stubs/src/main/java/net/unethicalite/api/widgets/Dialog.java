// Stand-in for the game client: the dialog; continuing closes it.
package net.unethicalite.api.widgets;

import standin.Game;

public class Dialog
{
	public static boolean isOpen()
	{
		return Game.get().isDialogOpen();
	}

	public static boolean canContinue()
	{
		return isOpen();
	}

	public static void continueSpace()
	{
		Game.get().log("continue", "dialog");
		Game.get().setDialogOpen(false);
	}
}
