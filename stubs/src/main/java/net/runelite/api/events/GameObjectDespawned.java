// Stand-in for the game client: the GameObjectDespawned event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.TileObject;

@Value
public class GameObjectDespawned
{
	/**
	 * Holds a TileObject and no tile, where RuneLite's event holds the tile and a GameObject.
	 */
	TileObject gameObject;
}
