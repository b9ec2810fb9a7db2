// Stand-in for the game client: one line of a panel: a label on the left, a value on the right.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class LineComponent
{
	private final String left;
	private final String right;

	@Override
	public String toString()
	{
		return left + ": " + right;
	}
}
