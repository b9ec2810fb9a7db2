// Stand-in for the game client: the deposit box's item container, whose each child is one inventory item.
package net.runelite.api.widgets;

import lombok.Getter;
import net.runelite.api.Item;
import standin.Game;

public class Widget
{
	private final Item item;
	@Getter
	private final Widget[] children;

	public Widget(Item item, Widget... children)
	{
		this.item = item;
		this.children = children;
	}

	public int getItemId()
	{
		return item == null ? -1 : item.getId();
	}

	// A child deposits all of its item, whatever the action
	public void interact(String action)
	{
		Game.get().log("interact", "deposit box " + item, action);
		Game.get().removeItems(slot -> slot.getId() == getItemId());
	}
}
