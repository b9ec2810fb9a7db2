// Stand-in for the game client: the WallObjectDespawned event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WallObject;

@Value
public class WallObjectDespawned
{
	/**
	 * No tile here, where RuneLite's event also holds it.
	 */
	WallObject wallObject;
}
