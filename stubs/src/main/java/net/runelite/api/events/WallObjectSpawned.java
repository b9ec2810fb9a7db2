// Stand-in for the game client: the WallObjectSpawned event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WallObject;

@Value
public class WallObjectSpawned
{
	/**
	 * No tile here, where RuneLite's event also holds it.
	 */
	WallObject wallObject;
}
