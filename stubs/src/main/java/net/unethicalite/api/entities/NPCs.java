// Stand-in for the game client: the NPCs of the world, nearest to the player.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import standin.Entity;
import standin.Game;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Game.nearest(Game.get().getNpcs(), Players.getLocal(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(Entity.withId(ids));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(Entity.named(names));
	}
}
