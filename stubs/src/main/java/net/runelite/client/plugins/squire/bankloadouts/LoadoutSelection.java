// Stand-in for the game client: the loadout chosen in a config item, by its name.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class LoadoutSelection
{
	private final String selected;

	public Object selected(Class<?> type)
	{
		return selected == null ? null : new BankLoadout(selected);
	}
}
