// Stand-in for the game client: an overlay drawn as a panel of lines.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// The lines stay after drawing, whereas RuneLite's OverlayPanel clears them by default.
		return panelComponent.render(graphics);
	}

	public PanelComponent getPanelComponent()
	{
		return panelComponent;
	}
}
