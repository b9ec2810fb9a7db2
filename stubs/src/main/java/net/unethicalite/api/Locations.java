// Stand-in for the game client: the loaded map region, which is the player's.
package net.unethicalite.api;

import standin.Game;

public class Locations
{
	public static boolean isRegionLoaded(int regionId)
	{
		for (int region : Game.get().getMapRegions())
		{
			if (region == regionId)
			{
				return true;
			}
		}
		return false;
	}
}
