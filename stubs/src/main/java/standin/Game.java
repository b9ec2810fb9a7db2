// Stand-in for the game client: the one in-memory game world that the stand-in API answers from. It prints what the
// plug-in asks the game to do, one line each, and keeps those lines in actions.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Game implements Client
{
	private final EventBus eventBus = new EventBus();
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private final Player localPlayer = new Player("Player", new WorldPoint(3168, 2912, 0));
	private final List<Player> others = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final List<World> worlds = new ArrayList<>();
	private final Map<Integer, Integer> stock = new HashMap<>();
	private final Map<String, List<Item>> loadouts = new HashMap<>();
	private final Map<Integer, List<Runnable>> scheduled = new HashMap<>();
	private final List<String> actions = new ArrayList<>();
	private World currentWorld;
	private boolean runEnabled;
	private int runEnergy = 100;
	private int tickCount;
	private int ticks = 10;
	private boolean bankOpen;
	private boolean depositBoxOpen;
	private boolean shopOpen;
	private boolean dialogOpen;
	private boolean productionOpen;
	private String task = "-";
	private Injector injector;

	// The newest world is the one the API answers from
	public Game()
	{
		Static.setClient(this);
	}

	public static Game get()
	{
		return (Game) Static.getClient();
	}

	public static Predicate<Item> withId(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	public static <T extends Locatable> T nearest(Collection<T> candidates, Locatable to, Predicate<? super T> filter)
	{
		return candidates.stream().filter(filter).min(Comparator.comparingInt(candidate -> candidate.distanceTo(to))).orElse(null);
	}

	public List<Player> getPlayers()
	{
		return Stream.concat(Stream.of(localPlayer), others.stream()).collect(Collectors.toList());
	}

	@Override
	public int[] getMapRegions()
	{
		// Only the player's own region counts as loaded here, while the real client reports every
		// region its loaded scene overlaps. The id packs the region's x above its y: at the
		// starting tile 3168, 2912 that is 49 << 8 | 45 = 12589.
		final WorldPoint point = localPlayer.getWorldLocation();
		return new int[]{((point.getX() >> 6) << 8) | (point.getY() >> 6)};
	}

	public void log(Object... parts)
	{
		final String line = "tick " + tickCount + " [" + task + "] "
			+ Stream.of(parts).map(String::valueOf).collect(Collectors.joining(" "));
		System.out.println(line);
		actions.add(line);
	}

	// Where in the plug-in (past the JDK's own frames) a failure came from
	public void logFailure(Object where, Throwable failure)
	{
		log(where, "threw", failure, "at", Stream.of(failure.getStackTrace())
			.filter(frame -> !frame.getClassName().startsWith("java.")).findFirst().orElse(null));
	}

	public void addItem(Item item)
	{
		inventory.add(item);
		eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
	}

	public void removeItems(Predicate<Item> filter)
	{
		if (inventory.removeIf(filter))
		{
			eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
		}
	}

	public void animate(int animation)
	{
		localPlayer.setAnimation(animation);
		eventBus.post(new AnimationChanged(localPlayer));
	}

	public void despawn(int x, int y)
	{
		for (TileObject object : List.copyOf(objects))
		{
			if (object.getWorldLocation().getX() == x && object.getWorldLocation().getY() == y)
			{
				objects.remove(object);
				eventBus.post(object instanceof WallObject
					? new WallObjectDespawned((WallObject) object) : new GameObjectDespawned(object));
			}
		}
	}

	public void at(int tick, Runnable event)
	{
		scheduled.computeIfAbsent(tick, t -> new ArrayList<>()).add(event);
	}

	public void login()
	{
		if (currentWorld == null)
		{
			worlds.add(new World(301, true));
			worlds.add(new World(302, true));
			worlds.add(new World(303, true));
			currentWorld = worlds.get(0);
		}
		log("login", "world " + currentWorld.getId());
		eventBus.post(new GameStateChanged());
	}

	public void tick()
	{
		tickCount++;
		scheduled.getOrDefault(tickCount, List.of()).forEach(Runnable::run);
		eventBus.post(new GameTick());
	}

	// As the client loads a plug-in: the world, the event bus and the managers in an injector, and the
	// plug-in itself, as a module, in a child of it; then it is registered and started
	public <P extends Plugin> P start(Class<P> type) throws Exception
	{
		final Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(this);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		final P plugin = type.getDeclaredConstructor().newInstance();
		this.injector = injector.createChildInjector(plugin, binder -> binder.bind(type).toInstance(plugin));
		// The plug-in joins the bus before startUp runs, so events posted during start-up already
		// reach it. RuneLite's plugin manager starts the plug-in first and registers it
		// afterwards.
		eventBus.register(plugin);
		log("start", type.getSimpleName());
		plugin.startUp();
		return plugin;
	}

	public void stop(Plugin plugin) throws Exception
	{
		// Shuts down before leaving the bus, the other way round from RuneLite, which unregisters
		// the plug-in first.
		plugin.shutDown();
		eventBus.unregister(plugin);
		log("stop", plugin.getClass().getSimpleName());
	}
}
