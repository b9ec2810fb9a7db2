// Stand-in for the game client: the GameTick event.
package net.runelite.api.events;

import lombok.Value;

@Value
public class GameTick
{
}
