// Stand-in for the game client: the ItemContainerChanged event.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ItemContainerChanged
{
	/**
	 * Only the id here, where RuneLite's event also carries the changed container.
	 */
	int containerId;
}
