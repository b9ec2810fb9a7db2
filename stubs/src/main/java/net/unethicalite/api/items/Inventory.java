// Stand-in for the game client: the 28 inventory slots; 28 used is full.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import standin.Entity;
import standin.Game;

public class Inventory
{
	public static List<Item> getAll()
	{
		return List.copyOf(Game.get().getInventory());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(Game.withId(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static int getCount(int... ids)
	{
		return getAll().stream().filter(Game.withId(ids)).mapToInt(Item::getQuantity).sum();
	}

	public static int getFreeSlots()
	{
		return 28 - getAll().size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void dropAll(Predicate<Item> filter)
	{
		Game.get().log("drop-all", getAll().stream().filter(filter).count() + " items");
		// Removes every match at once with one container event, whereas in the game each item is
		// dropped by its own click.
		Game.get().removeItems(filter);
	}

	public static void dropAll(int... ids)
	{
		dropAll(Game.withId(ids));
	}

	public static void dropAll(String... names)
	{
		dropAll(item -> Entity.isOneOf(item.getName(), names));
	}
}
