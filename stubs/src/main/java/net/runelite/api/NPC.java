// Stand-in for the game client: a non-player character.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public NPC(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}
}
