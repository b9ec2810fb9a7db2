/*
 * Holds one loaded Game and the started plug-in, so that tests can advance ticks, post chat, fetch
 * injected objects and read the printed lines. tick and chat feed the same game, so the order in
 * which a test calls them is the order the plug-in sees. by and acted only filter
 * game.getActions() and never clear it, so each read covers every line so far.
 */
package app.mining.task;

import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigGroup;

import standin.Game;
import standin.WorldFile;

// A world from world-file lines, logged in, with the plug-in started as the client starts it.
// The stand-in API answers from the newest world: use one world at a time
public final class TestWorld
{
    public static final String PICKAXE = "equip 1275 Rune_pickaxe";

    public final Game game;

    public final SquireMiner plugin;

    private TestWorld(final String... lines) throws Exception
    {
        // The config group is read from SquireMinerConfig's annotation rather than written out, so
        // it follows that annotation's value.
        game = WorldFile.load(List.of(lines), SquireMinerConfig.class.getAnnotation(ConfigGroup.class).value());
        game.login();
        plugin = game.start(SquireMiner.class);
    }

    /**
     * Turns any exception from loading, login or start into an unchecked one, so tests need no
     * throws clause.
     */
    public static TestWorld start(final String... lines)
    {
        try
        {
            return new TestWorld(lines);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    // World-file lines with count more copies of one item line
    public static String[] withItems(final String item, final int count, final String... lines)
    {
        // The copies follow the given lines: withItems(item, 28, a, b) gives a, b and then 28 item
        // lines, 30 in all.
        final List<String> all = new ArrayList<>(List.of(lines));
        for (int i = 0; i < count; i++)
        {
            all.add(item);
        }
        return all.toArray(String[]::new);
    }

    public TestWorld tick(final int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            game.tick();
        }
        return this;
    }

    public void chat(final ChatMessageType type, final String text)
    {
        game.getEventBus().post(new ChatMessage(type, text));
    }

    public <T> T get(final Class<T> type)
    {
        return game.getInjector().getInstance(type);
    }

    // The lines that one task printed, without the tick prefix
    public List<String> by(final String task)
    {
        // The brackets keep a short name from matching a longer one: "[Mining] " is not found in a
        // "[Mining sandstone] " line. A "tick 1 [Hopping Worlds] hop world 302" line gives "hop
        // world 302".
        final String mark = "[" + task + "] ";
        return game.getActions().stream().filter(line -> line.contains(mark))
                .map(line -> line.substring(line.indexOf(mark) + mark.length())).collect(Collectors.toList());
    }

    // Every line printed after tick 0 (the login and the start)
    public List<String> acted()
    {
        return game.getActions().stream().filter(line -> !line.startsWith("tick 0 ")).collect(Collectors.toList());
    }
}
