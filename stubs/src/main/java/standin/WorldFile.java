// Stand-in for the game client: reads a world file (its lines are in the README) into a new world.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.unethicalite.api.events.ExperienceGained;

public class WorldFile
{
	// Config lines set items of the given config group
	public static Game load(List<String> lines, String configGroup)
	{
		final Game game = new Game();
		for (String line : lines)
		{
			final String[] words = line.strip().split("\\s+");
			if (!words[0].isEmpty() && !words[0].startsWith("#"))
			{
				read(game, configGroup, words);
			}
		}
		return game;
	}

	private static void read(Game game, String configGroup, String[] w)
	{
		switch (w[0])
		{
			case "config":
				game.getConfigManager().setConfiguration(configGroup, w[1], w[2]);
				break;
			case "player":
				game.getLocalPlayer().setWorldLocation(point(w, 1));
				game.getLocalPlayer().setAnimation(w.length > 4 ? number(w[4]) : -1);
				break;
			case "other":
				final Player other = new Player("Player " + (game.getOthers().size() + 2), point(w, 1));
				other.setAnimation(number(w[4]));
				game.getOthers().add(other);
				break;
			case "run":
				game.setRunEnabled(w[1].equals("on"));
				game.setRunEnergy(number(w[2]));
				break;
			case "item":
				game.getInventory().add(new Item(number(w[1]), name(w[2]), w.length > 3 ? number(w[3]) : 1));
				break;
			case "equip":
				game.getEquipment().add(new Item(number(w[1]), name(w[2]), 1));
				break;
			case "object":
				game.getObjects().add(new TileObject(number(w[1]), name(w[2]), point(w, 3), actions(w)));
				break;
			case "wall":
				game.getObjects().add(new WallObject(number(w[1]), name(w[2]), point(w, 3), actions(w)));
				break;
			case "npc":
				game.getNpcs().add(new NPC(number(w[1]), name(w[2]), point(w, 3), actions(w)));
				break;
			case "var":
				game.getVarbits().put(number(w[1]), number(w[2]));
				break;
			case "world":
				game.getWorlds().add(new World(number(w[1]), w[2].equals("members")));
				game.setCurrentWorld(game.getWorlds().get(0));
				break;
			case "stock":
				game.getStock().put(number(w[1]), number(w[2]));
				break;
			case "loadout":
				game.getLoadouts().computeIfAbsent(w[1], name -> new ArrayList<>())
					.add(new Item(number(w[2]), name(w[3]), w.length > 4 ? number(w[4]) : 1));
				break;
			case "open":
				open(game, w[1]);
				break;
			case "at":
				at(game, number(w[1]), w);
				break;
			case "ticks":
				game.setTicks(number(w[1]));
				break;
			default:
				throw new IllegalArgumentException("Unknown world-file line: " + String.join(" ", w));
		}
	}

	private static void open(Game game, String what)
	{
		switch (what)
		{
			case "bank":
				game.setBankOpen(true);
				break;
			case "depositbox":
				game.setDepositBoxOpen(true);
				break;
			case "shop":
				game.setShopOpen(true);
				break;
			case "dialog":
				game.setDialogOpen(true);
				break;
			case "production":
				game.setProductionOpen(true);
				break;
			default:
				throw new IllegalArgumentException("Nothing to open called " + what);
		}
	}

	private static void at(Game game, int tick, String[] w)
	{
		switch (w[2])
		{
			case "chat":
				final ChatMessage message = new ChatMessage(ChatMessageType.valueOf(w[3]),
					String.join(" ", Arrays.copyOfRange(w, 4, w.length)));
				game.at(tick, () -> game.getEventBus().post(message));
				break;
			case "anim":
				game.at(tick, () -> game.animate(number(w[3])));
				break;
			case "xp":
				final ExperienceGained experience = new ExperienceGained(Skill.valueOf(w[3]));
				game.at(tick, () -> game.getEventBus().post(experience));
				break;
			case "despawn":
				game.at(tick, () -> game.despawn(number(w[3]), number(w[4])));
				break;
			default:
				throw new IllegalArgumentException("Unknown timed world-file line: " + String.join(" ", w));
		}
	}

	private static int number(String word)
	{
		return Integer.parseInt(word);
	}

	private static String name(String word)
	{
		return word.replace('_', ' ');
	}

	private static WorldPoint point(String[] w, int from)
	{
		return new WorldPoint(number(w[from]), number(w[from + 1]), number(w[from + 2]));
	}

	// The comma-separated actions after an object's or NPC's point
	private static List<String> actions(String[] w)
	{
		return w.length > 6 ? Arrays.asList(name(w[6]).split(",")) : List.of();
	}
}
