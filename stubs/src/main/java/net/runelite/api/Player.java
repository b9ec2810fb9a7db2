// Stand-in for the game client: a player, the local one or another.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(String name, WorldPoint location)
	{
		super(-1, name, location, List.of());
	}
}
