// Stand-in for the game client: the world's varbits (0 when unset).
package net.unethicalite.api.game;

import standin.Game;

public class Vars
{
	public static int getBit(int varbit)
	{
		return Game.get().getVarbits().getOrDefault(varbit, 0);
	}
}
