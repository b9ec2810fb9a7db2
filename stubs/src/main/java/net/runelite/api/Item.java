// Stand-in for the game client: one inventory or equipment slot.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import standin.Game;

@Getter
@RequiredArgsConstructor
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;

	// Wielding moves an inventory item into the equipment; any other action changes nothing
	public void interact(String action)
	{
		final Game game = Game.get();
		game.log("interact", this, action);
		if ("Wield".equals(action) && game.getInventory().contains(this))
		{
			game.removeItems(item -> item == this);
			game.getEquipment().add(this);
		}
	}

	public void drop()
	{
		Game.get().log("drop", this);
		Game.get().removeItems(item -> item == this);
	}

	public void useOn(Item other)
	{
		Game.get().log("use", this, "on", other);
	}

	@Override
	public String toString()
	{
		return name + "#" + id + (quantity > 1 ? "x" + quantity : "");
	}
}
