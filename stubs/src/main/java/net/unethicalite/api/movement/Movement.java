// Stand-in for the game client: walking puts the player on the target tile at once; run on or off, and its energy.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.api.entities.Players;
import standin.Game;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Game.get().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Game.get().getRunEnergy();
	}

	public static void toggleRun()
	{
		Game.get().setRunEnabled(!isRunEnabled());
		Game.get().log("run", isRunEnabled() ? "on" : "off");
	}

	// The player never moves on its own, so it may always walk
	public static boolean shouldWalk()
	{
		return true;
	}

	public static void walkTo(Locatable target)
	{
		Game.get().log("walk", target);
		Players.getLocal().setWorldLocation(target.getWorldLocation());
	}

	public static void walkTo(WorldPoint target, boolean avoidWilderness)
	{
		// avoidWilderness is ignored here, though the real walker uses it to choose its route.
		walkTo(target);
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Players.getLocal().getWorldLocation().getPlane()));
	}
}
