// Stand-in for the game client: the open shop and its stock.
package net.unethicalite.api.items;

import net.runelite.api.Item;
import standin.Game;

public class Shop
{
	public static boolean isOpen()
	{
		return Game.get().isShopOpen();
	}

	public static int getStock(int id)
	{
		return Game.get().getStock().getOrDefault(id, 0);
	}

	// One slot for each item bought, as far as the stock and the free slots go
	public static void buyFifty(int id)
	{
		final int count = Math.min(50, Math.min(getStock(id), Inventory.getFreeSlots()));
		Game.get().log("buy", "item " + id, count);
		Game.get().getStock().put(id, getStock(id) - count);
		for (int i = 0; i < count; i++)
		{
			Game.get().addItem(new Item(id, "Item " + id, 1));
		}
	}

	public static void sellFive(int id)
	{
		final int count = (int) Math.min(5, Inventory.getAll().stream().filter(Game.withId(id)).count());
		Game.get().log("sell", "item " + id, count);
		Game.get().getStock().put(id, getStock(id) + count);
		for (int i = 0; i < count; i++)
		{
			Game.get().removeItems(Inventory.getFirst(id)::equals);
		}
	}
}
