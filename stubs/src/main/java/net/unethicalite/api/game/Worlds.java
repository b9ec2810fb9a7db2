// Stand-in for the game client: the worlds to hop between.
package net.unethicalite.api.game;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.World;
import net.unethicalite.api.commons.Rand;
import standin.Game;

public class Worlds
{
	public static int getCurrentId()
	{
		return Game.get().getCurrentWorld().getId();
	}

	public static World getRandom(Predicate<World> filter)
	{
		final List<World> worlds = Game.get().getWorlds().stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(Rand.nextInt(0, worlds.size()));
	}

	public static void hopTo(World world)
	{
		Game.get().log("hop", "world " + world.getId());
		// Switches at once with no game-state events, unlike a real hop.
		Game.get().setCurrentWorld(world);
	}
}
