// Stand-in for the game client: the GameStateChanged event.
package net.runelite.api.events;

import lombok.Value;

/**
 * Empty here, where RuneLite's event carries the new game state.
 */
@Value
public class GameStateChanged
{
}
