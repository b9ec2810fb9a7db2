/*
 * Drives the desert quarry activities through the mining plug-in. Each test loads a world from
 * world-file lines, runs one or a few ticks and compares what one task printed. The sandstone
 * tests cover picking the rock inside the quarry area, a spare waterskin, walking to the quarry,
 * and dropping or depositing a full inventory. The granite tests cover the rotation's rock, shop
 * restocking and dropping. Position picks each branch, so the tiles in the expected lines must
 * match those in the world lines.
 */
package app.mining.task;

import static app.mining.task.TestWorld.PICKAXE;
import static app.mining.task.TestWorld.withItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

// The desert quarry: SANDSTONE and GRANITE
class QuarryTest
{
    @Test
    void sandstoneMinesTheRockInTheAreaAndActsOnSpareWaterskins()
    {
        // The nearer rock stands just south of the quarry area
        final TestWorld world = TestWorld.start("config activity SANDSTONE", "config waterskins 1", PICKAXE,
                "player 3166 2909 0", "run off 20", "item 1823 Waterskin(4)", "item 1823 Waterskin(4)",
                "object 11386 Sandstone_rocks 3166 2907 0 Mine", "object 11386 Sandstone_rocks 3168 2912 0 Mine");

        world.tick(1);

        // The rock at 3166,2907 is 2 tiles away and the one at 3168,2912 is 3 (the larger of the x
        // and y gaps), so the click on the farther one shows that the quarry area decides, not
        // distance. Two waterskins against a configured one leave one spare, and its interact
        // comes before the rock click in the same tick.
        assertEquals(List.of("interact Waterskin(4)#1823 ", "interact Sandstone rocks#11386@3168,2912,0 "), world.by("Mining sandstone"));
    }

    @Test
    void sandstoneWithoutARockWalksToTheQuarry()
    {
        final TestWorld world = TestWorld.start("config activity SANDSTONE", PICKAXE, "player 3100 2900 0", "run off 20");

        world.tick(1);

        // With no rock object, the walk goes to a fixed tile, 3168,2912,0, the same tile as the
        // in-area rock above.
        assertEquals(List.of("walk 3168,2912,0"), world.by("Mining sandstone"));
    }

    // The grinder's name is a hidden string (""): after switching run off it finds no grinder
    @Test
    void fullSandstoneWithDepositOnSwitchesRunOffForTheGrinder()
    {
        final TestWorld world = TestWorld.start(withItems("item 6977 Sandstone_(10kg)", 28, "config activity SANDSTONE",
                "config deposit true", PICKAXE, "player 3166 2910 0", "run on 100", "object 26199 Grinder 3152 2909 0 Deposit"));

        // Ticks 1 to 4 print nothing, the one expected line comes on tick 5 and tick 6 adds none,
        // so moving that step by a tick breaks one of the asserts.
        world.tick(4);
        assertTrue(world.acted().isEmpty());

        world.tick(2);
        assertEquals(List.of("tick 5 [Depositing into grinder] run off"), world.acted());
    }

    @Test
    void fullSandstoneWithDepositOffIsDropped()
    {
        final TestWorld world = TestWorld.start(withItems("item 6977 Sandstone_(10kg)", 28, "config activity SANDSTONE",
                "config deposit false", PICKAXE, "player 3166 2910 0"));

        world.tick(1);

        assertEquals(List.of("drop-all 28 items"), world.by("Dropping ore"));
        // The drop also empties the game's inventory, not just the log.
        assertTrue(world.game.getInventory().isEmpty());
    }

    @Test
    void awayFromTheQuarryWithWaterskinsItWalksBack()
    {
        // Animating, so the sandstone task doesn't walk first
        final TestWorld away = TestWorld.start("config activity SANDSTONE", "config waterskins 2", PICKAXE,
                "player 3200 2950 0 624", "item 1823 Waterskin(4)").tick(1);
        assertEquals(List.of("walk 3168,2912,0"), away.by("Returning to quarry"));

        // Worked distances to 3168,2912: 38 tiles from 3200,2950 and 12 from 3180,2920, so the
        // distance at which the task walks back lies between them.
        final TestWorld near = TestWorld.start("config activity SANDSTONE", "config waterskins 2", PICKAXE,
                "player 3180 2920 0 624", "item 1823 Waterskin(4)").tick(1);
        assertTrue(near.by("Returning to quarry").isEmpty());
    }

    // chatPaused starts true and only a hidden chat text clears it, so every standing tile takes the
    // rotation's first step: the rock at 3165,2909, with a hidden action (null)
    @Test
    void graniteMinesTheRotationsRockWithAnEmptyInventory()
    {
        final TestWorld world = TestWorld.start("config activity GRANITE", PICKAXE, "player 3166 2909 0", "run on 100",
                "object 11387 Granite_rocks 3165 2908 0 Mine", "object 11387 Granite_rocks 3165 2909 0 Mine",
                "object 11387 Granite_rocks 3165 2910 0 Mine", "object 11387 Granite_rocks 3167 2911 0 Mine");

        world.tick(1);

        assertEquals(List.of("interact Granite rocks#11387@3165,2909,0 null"), world.by("Mining"));

        // That rock depleted (gone from its tile): nothing to click, and no exception
        final TestWorld depleted = TestWorld.start("config activity GRANITE", PICKAXE, "player 3166 2909 0", "run on 100",
                "object 11387 Granite_rocks 3165 2908 0 Mine", "object 11387 Granite_rocks 3165 2910 0 Mine").tick(1);
        // Three rocks are still in reach, yet Mining prints nothing this tick: it clicks only the
        // rotation's rock and does not fall back to another.
        assertTrue(depleted.by("Mining").isEmpty());
    }

    @Test
    void graniteRestockBuysWaterskinsAndSellsWhenTheShopRunsLow()
    {
        final TestWorld stocked = TestWorld.start("config activity GRANITE", PICKAXE, "open shop", "stock 1823 30").tick(1);
        // The pickaxe is worn, so all 28 inventory slots are free and the buy takes 28, leaving 30
        // - 28 = 2 in the shop.
        assertEquals(List.of("buy item 1823 28"), stocked.by("Restocking"));
        assertEquals(28, stocked.game.getInventory().stream().filter(item -> item.getId() == 1823).count());
        assertEquals(2, stocked.game.getStock().get(1823));

        final TestWorld low = TestWorld.start("config activity GRANITE", PICKAXE, "open shop", "stock 1823 10",
                "item 1824 Waterskin(0)").tick(1);
        // At 10 in stock the task sells the empty waterskin (1824) and buys nothing, so the
        // low-stock limit lies between 10 and 30.
        assertEquals(List.of("sell item 1824 1"), low.by("Restocking"));
    }

    @Test
    void fullGraniteIsDropped()
    {
        final TestWorld world = TestWorld.start(withItems("item 6979 Granite_(500g)", 28, "config activity GRANITE", PICKAXE,
                "config waterskins 0", "player 3166 2909 0"));

        world.tick(1);

        assertEquals(List.of("drop-all 28 items"), world.by("Dropping ore"));
        assertTrue(world.game.getInventory().isEmpty());
    }
}
