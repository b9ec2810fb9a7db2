/*
 * Checks the tasks that act before any mining: hopping after a count of game messages, leaving a
 * free world, wielding a pickaxe, waiting without one, and switching run on. hopWorld builds a
 * bone-shard world with run already on, so the run task stays quiet. gameMessages posts game
 * messages between ticks, so each count is settled before the tick that reads it.
 */
package app.mining.task;

import static app.mining.task.TestWorld.PICKAXE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.ChatMessageType;

import org.junit.jupiter.api.Test;

// World hops, and the setup that every activity rests on
class WorldsAndSetupTest
{
    private static TestWorld hopWorld(final String hop, final String... worlds)
    {
        final List<String> lines = new ArrayList<>(List.of("config activity BONE_SHARDS", "config hop " + hop, PICKAXE, "run on 50"));
        lines.addAll(List.of(worlds));
        return TestWorld.start(lines.toArray(String[]::new));
    }

    private static void gameMessages(final TestWorld world, final int count)
    {
        for (int i = 0; i < count; i++)
        {
            world.chat(ChatMessageType.GAMEMESSAGE, "message");
        }
    }

    // The counted game message is a hidden string (""), which every game message contains
    @Test
    void hopsAfterFiveGameMessagesWhenHopIsOn()
    {
        final TestWorld world = hopWorld("true", "world 301 members", "world 302 members");
        gameMessages(world, 4);
        // A public chat line does not count, so the total is still four and no hop follows on this
        // tick.
        world.chat(ChatMessageType.PUBLICCHAT, "not a game message");
        world.tick(1);
        assertTrue(world.acted().stream().noneMatch(line -> line.contains(" hop ")));

        gameMessages(world, 1);
        world.tick(1);
        assertEquals(List.of("hop world 302"), world.by("Hopping Worlds"));

        // The count starts again, to a new threshold of four to six
        gameMessages(world, 3);
        world.tick(1);
        gameMessages(world, 3);
        world.tick(1);
        // Three messages, a tick, then three more: six reaches any threshold from four to six, so
        // the second hop, back to 301, has happened by the last tick whichever threshold was
        // chosen.
        assertEquals(List.of("hop world 302", "hop world 301"), world.by("Hopping Worlds"));
    }

    @Test
    void neverHopsWhenHopIsOffOrNoMembersWorldIsLeft()
    {
        final TestWorld off = hopWorld("false", "world 301 members", "world 302 members");
        gameMessages(off, 6);
        off.tick(1);
        assertTrue(off.acted().isEmpty());

        // World 308 is free, so no other members world is left to hop to, even after six messages.
        final TestWorld alone = hopWorld("true", "world 301 members", "world 308 free");
        gameMessages(alone, 6);
        alone.tick(1);
        assertTrue(alone.acted().isEmpty());
    }

    @Test
    void withoutAPickaxeEveryTaskWaitsAndItIsLoggedOnce()
    {
        final TestWorld world = TestWorld.start("config activity VOLCANIC_ASH", "player 3800 3770 0", "run off 50",
                "world 308 free", "world 301 members", "object 30985 Ash_pile 3801 3771 0 Mine").tick(3);

        // Three ticks print one line: setup logs on tick 1 and then holds back every lower task,
        // including the world switch that free world 308 would trigger and the ash pile beside the
        // player.
        assertEquals(List.of("tick 1 [Checking setup] log No pickaxe in the inventory or equipment: waiting for one"), world.acted());
    }

    @Test
    void aPickaxeInTheInventoryIsWieldedFirst()
    {
        final TestWorld world = TestWorld.start("config activity VOLCANIC_ASH", "player 3800 3770 0", "run off 50",
                "item 1275 Rune_pickaxe").tick(2);

        // Wielding takes tick 1, so run is switched on only at tick 2, once the pickaxe is worn.
        assertEquals(List.of("tick 1 [Equipping pickaxe] interact Rune pickaxe#1275 Wield", "tick 2 [Toggling run] run on"),
                world.acted());
    }

    @Test
    void runIsTurnedOnOverThirtyEnergyWhereNoOtherTaskDoesIt()
    {
        final TestWorld rested = TestWorld.start("config activity ESSENCE", PICKAXE, "run off 31").tick(1);
        assertEquals(List.of("run on"), rested.by("Toggling run"));

        // 31 switches run on and 30 does not, so energy must be above 30.
        final TestWorld tired = TestWorld.start("config activity ESSENCE", PICKAXE, "run off 30").tick(1);
        assertTrue(tired.by("Toggling run").isEmpty());

        // Granite leaves run alone even at 50 energy.
        final TestWorld quarry = TestWorld.start("config activity GRANITE", PICKAXE, "run off 50", "item 6979 Granite_(500g)").tick(1);
        assertTrue(quarry.by("Toggling run").isEmpty());
    }

    @Test
    void aFreeWorldIsLeftForAMembersWorld()
    {
        final TestWorld free = TestWorld.start("config activity ESSENCE", PICKAXE, "run on 50", "world 308 free", "world 301 members").tick(2);
        assertEquals(List.of("hop world 301"), free.by("Switching world"));
        // The hop changes the game's current world, not only the log.
        assertEquals(301, free.game.getCurrentWorld().getId());
    }
}
