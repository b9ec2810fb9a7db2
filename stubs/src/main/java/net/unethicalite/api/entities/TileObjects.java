// Stand-in for the game client: the objects of the world, nearest to the player or to a point.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.Entity;
import standin.Game;

public class TileObjects
{
	public static List<TileObject> getAll(String... names)
	{
		return Game.get().getObjects().stream().filter(Entity.named(names)).collect(Collectors.toList());
	}

	public static List<TileObject> getAt(WorldPoint point, int... ids)
	{
		return Game.get().getObjects().stream()
			.filter(Entity.withId(ids).and(object -> object.getWorldLocation().equals(point)))
			.collect(Collectors.toList());
	}

	public static TileObject getFirstSurrounding(WorldPoint center, int radius, int... ids)
	{
		return Game.get().getObjects().stream()
			.filter(Entity.withId(ids).and(object -> object.distanceTo(center) <= radius))
			.findFirst().orElse(null);
	}

	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return Game.nearest(Game.get().getObjects(), to, filter);
	}

	public static TileObject getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, Entity.withId(ids));
	}

	public static TileObject getNearest(WorldPoint to, String... names)
	{
		return getNearest(to, Entity.named(names));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(Entity.withId(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(Entity.named(names));
	}
}
