// Stand-in for the game client: what stands on the player's plane within 15 tiles is interactable.
package net.unethicalite.api.movement;

import net.unethicalite.api.Locatable;
import net.unethicalite.api.entities.Players;

public class Reachable
{
	public static boolean isInteractable(Locatable target)
	{
		return target.distanceTo(Players.getLocal()) <= 15;
	}
}
