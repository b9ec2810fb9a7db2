// Stand-in for the game client: the example. It loads a world file, logs in, starts the plug-in, runs the ticks,
// stops it, prints the overlay's lines and, given a PNG path, draws the overlays into it.
package standin;

import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPanel;

public class Main
{
	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		final Game game = WorldFile.load(Files.readAllLines(Path.of(args[0])),
			SquireMinerConfig.class.getAnnotation(ConfigGroup.class).value());
		game.login();
		final SquireMiner plugin = game.start(SquireMiner.class);
		for (int i = 0; i < game.getTicks(); i++)
		{
			game.tick();
		}
		final List<Overlay> overlays = List.copyOf(game.getOverlayManager().getOverlays());
		game.stop(plugin);

		final BufferedImage image = new BufferedImage(160, 400, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D graphics = image.createGraphics();
		int height = 1;
		for (Overlay overlay : overlays)
		{
			final int overlayHeight = overlay.render(graphics).height;
			graphics.translate(0, overlayHeight);
			height += overlayHeight;
			if (overlay instanceof OverlayPanel)
			{
				((OverlayPanel) overlay).getPanelComponent().getChildren().forEach(line -> System.out.println("overlay " + line));
			}
		}
		graphics.dispose();
		if (args.length > 1)
		{
			ImageIO.write(image.getSubimage(0, 0, 160, Math.min(height, 400)), "png", new File(args[1]));
			System.out.println("overlay drawn to " + args[1]);
		}
	}
}
