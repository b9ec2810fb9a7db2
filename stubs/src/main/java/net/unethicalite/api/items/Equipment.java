// Stand-in for the game client: the worn items.
package net.unethicalite.api.items;

import standin.Game;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Game.get().getEquipment().stream().anyMatch(Game.withId(ids));
	}
}
