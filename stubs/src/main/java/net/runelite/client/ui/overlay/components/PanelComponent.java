// Stand-in for the game client: a panel that draws its lines on a dark box.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

public class PanelComponent
{
	private static final int WIDTH = 160;

	@Getter
	private final List<LineComponent> children = new ArrayList<>();

	public Dimension render(Graphics2D graphics)
	{
		final FontMetrics metrics = graphics.getFontMetrics();
		final int lineHeight = metrics.getHeight();
		// The width is fixed at 160 and long text never wraps, whereas RuneLite's panel sizes
		// itself from its preferred size.
		final Dimension size = new Dimension(WIDTH, lineHeight * children.size() + 8);
		graphics.setColor(new Color(70, 61, 50, 220));
		graphics.fillRect(0, 0, size.width, size.height);
		graphics.setColor(Color.WHITE);
		int y = 4 + metrics.getAscent();
		for (LineComponent line : children)
		{
			graphics.drawString(line.getLeft(), 4, y);
			graphics.drawString(line.getRight(), WIDTH - 4 - metrics.stringWidth(line.getRight()), y);
			y += lineHeight;
		}
		return size;
	}
}
