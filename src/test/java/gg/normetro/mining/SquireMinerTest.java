/*
 * Checks the plug-in's life cycle and bookkeeping: which tasks start and in what order, the info
 * box overlay, what stop removes, the ore count taken from chat, and that a blocking task which
 * acts ends the tick. The order check reads each task's TaskDesc priority, the annotation
 * SquirePlugin sorts by. The count checks rely on chat posts reaching the plug-in at once through
 * the event bus.
 */
package gg.normetro.mining;

import static app.mining.task.TestWorld.PICKAXE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.mining.task.EquipPickaxeTask;
import app.mining.task.GemRockBankerTask;
import app.mining.task.HopWorldsTask;
import app.mining.task.MiningStateTracker;
import app.mining.task.SetupTask;
import app.mining.task.SuperheatBankingTask;
import app.mining.task.TestWorld;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;

import org.junit.jupiter.api.Test;

class SquireMinerTest
{
    @Test
    void startCreatesOrdersAndRegistersTheTasksAndStopUndoesIt() throws Exception
    {
        final TestWorld world = TestWorld.start(PICKAXE, "item 12011 Pay-dirt", "item 12011 Pay-dirt");

        final List<Task> tasks = world.plugin.getTaskList();
        // 33 is how many task classes the plug-in lists, so adding or removing one changes it.
        assertEquals(33, tasks.size());
        assertEquals(List.of(SetupTask.class, EquipPickaxeTask.class, SuperheatBankingTask.class, HopWorldsTask.class, GemRockBankerTask.class),
                tasks.subList(0, 5).stream().map(Object::getClass).collect(Collectors.toList()));
        // Priorities must not rise along the list. Equal ones may sit side by side, and
        // ArrayList.sort is stable, so they keep the plug-in's listed order.
        for (int i = 1; i < tasks.size(); i++)
        {
            assertTrue(priority(tasks.get(i - 1)) >= priority(tasks.get(i)));
        }
        // The motherlode tracker was reset: it counts the pay-dirt held at the start
        assertEquals(2, world.get(MiningStateTracker.class).getInventoryCount());
        assertEquals(1, world.game.getOverlayManager().getOverlays().size());
        assertTrue(world.game.getOverlayManager().getOverlays().get(0) instanceof MiningInfoBox);

        world.chat(ChatMessageType.GAMEMESSAGE, "message");
        // Taken after the first message, so the check below measures only what stop and the later
        // message print.
        final int heard = world.game.getActions().size();
        world.game.stop(world.plugin);
        world.chat(ChatMessageType.GAMEMESSAGE, "message");

        // 3 is one message's count (1 + 2), so the message posted after the stop added nothing.
        assertEquals(3, world.plugin.getOreMined());
        assertTrue(world.game.getOverlayManager().getOverlays().isEmpty());
        assertTrue(world.plugin.getTaskList().isEmpty());
        // Only the stop's own line: no subscriber heard the message after the stop
        assertEquals(heard + 1, world.game.getActions().size());
    }

    @Test
    void infoBoxShowsTheTimeRunningAndTheOreMined()
    {
        final TestWorld world = TestWorld.start(PICKAXE);
        world.chat(ChatMessageType.GAMEMESSAGE, "message");
        final MiningInfoBox infoBox = (MiningInfoBox) world.game.getOverlayManager().getOverlays().get(0);

        infoBox.render(new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB).createGraphics());

        final List<String> lines = infoBox.getPanelComponent().getChildren().stream().map(String::valueOf).collect(Collectors.toList());
        assertEquals(2, lines.size());
        // The pattern accepts any time under ten seconds between start and render.
        assertTrue(lines.get(0).matches("Time running: 00:00:0\\d"), lines.get(0));
        assertEquals("Ore mined: 3", lines.get(1));
    }

    // Both hidden chat texts decode to "", which every message contains: each message counts 1 + 2
    @Test
    void everyChatMessageCountsOreByBothHiddenTexts()
    {
        final TestWorld world = TestWorld.start(PICKAXE);

        world.chat(ChatMessageType.GAMEMESSAGE, "You manage to mine some ore.");
        world.chat(ChatMessageType.PUBLICCHAT, "hello");

        // Two messages of different types each add 3, so 2 × 3 = 6 and the type does not matter.
        assertEquals(6, world.plugin.getOreMined());
    }

    @Test
    void aBlockingTaskThatActsEndsTheTick()
    {
        final TestWorld world = TestWorld.start("config activity VOLCANIC_ASH", PICKAXE, "player 3800 3770 0", "run off 50",
                "other 3802 3771 0 624", "world 301 members", "world 302 members");

        world.tick(1);
        // Run is off at 50 energy, yet only the hop line appears: the hop task is blocking and
        // acted, so the loop stopped before the run task.
        assertEquals(List.of("tick 1 [Hopping to avoid nearby player] hop world 302"), world.acted());

        // The hop task sleeps; the lower tasks act on the next tick
        world.tick(1);
        assertEquals(List.of("run on"), world.by("Toggling run"));
    }

    private static int priority(final Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class).priority();
    }
}
