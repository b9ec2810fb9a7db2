/*
 * Draws an overlay panel with the time since the plugin's start and its ore count. The panel is
 * rebuilt from scratch on every render.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LineComponent;

public class MiningInfoBox extends OverlayPanel
{
    private final SquireMiner plugin;

    @Inject
    public MiningInfoBox(SquireMiner plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        final long seconds = Duration.between(plugin.getStarted(), Instant.now()).getSeconds();
        // Clearing first keeps the two lines from piling up across frames.
        panelComponent.getChildren().clear();
        panelComponent.getChildren().add(LineComponent.builder()
                .left("Time running")
                .right(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left("Ore mined")
                .right(String.valueOf(plugin.getOreMined()))
                .build());
        return super.render(graphics);
    }
}
