// Stand-in for the game client: the players of the world, the local one first.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Player;
import standin.Game;

public class Players
{
	public static Player getLocal()
	{
		return Game.get().getLocalPlayer();
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		return Game.get().getPlayers().stream().filter(filter).collect(Collectors.toList());
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return Game.nearest(Game.get().getPlayers(), getLocal(), filter);
	}
}
