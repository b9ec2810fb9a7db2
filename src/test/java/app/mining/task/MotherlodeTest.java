/*
 * Checks the motherlode mine tasks and the two trackers against scripted TestWorld scenarios:
 * walking to the veins, the hopper and sack cycle, deposits, rockfalls and the region check. Some
 * tests drive the trackers directly through TestWorld.get and the game's event bus. They then tick
 * to see when the tracked state changes.
 */
package app.mining.task;

import static app.mining.task.TestWorld.PICKAXE;
import static app.mining.task.TestWorld.withItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.WallObjectSpawned;

import org.junit.jupiter.api.Test;

class MotherlodeTest
{
    private static final String MLM = "config activity MOTHERLODE_MINE";

    /**
     * The lower hopper, which is used unless depositing upstairs is set and the sack allows it.
     */
    private static final String HOPPERS = "object 26674 Hopper 3749 5672 0 Deposit";

    /**
     * The upstairs hopper, six tiles east of the lower one. It is present in the hopper tests so
     * the choice between the two shows in the walk target.
     */
    private static final String UPSTAIRS_HOPPER = "object 26674 Hopper 3755 5676 0 Deposit";

    @Test
    void walksToTheVeinsOfEachFloor()
    {
        // Run starts off, so the veins task turns it on before walking to the lower floor's
        // FloorLevel target 3731,5650,0.
        final TestWorld lower = TestWorld.start(MLM, PICKAXE, "player 3749 5665 0", "run off 50",
                "item 12011 Pay-dirt").tick(1);
        // One pay-dirt with room left: on to the veins, not to the hopper
        assertEquals(List.of("run on", "walk 3731,5650,0"), lower.by("Walking to veins"));

        // Upstairs it climbs first; the ladder's action is a hidden string (null)
        final TestWorld upper = TestWorld.start(MLM, "config mlmArea UPPER_FLOOR", PICKAXE, "player 3749 5665 0", "run on 50",
                "object 19044 Ladder 3755 5672 0 Climb").tick(1);
        assertEquals(List.of("interact Ladder#19044@3755,5672,0 null"), upper.by("Walking to veins"));
    }

    // Veins are found by a hidden name (""), so no vein is taken up here; a tracked vein is kept while
    // it stays within reach, and dropped when it doesn't. Animating, so the walking task lets it run
    @Test
    void keepsTheTrackedVeinWhileItIsWithinReach()
    {
        // The near vein at 3730,5650 is one tile from the player, and the far one at 3700,5650 is
        // 31 tiles away.
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3731 5650 0 624", "run on 50",
                "wall 26661 Ore_vein 3730 5650 0 Mine", "wall 26662 Ore_vein 3700 5650 0 Mine");
        final TargetObjectTracker tracker = world.get(TargetObjectTracker.class);
        final TileObject near = world.game.getObjects().get(0);
        tracker.setTrackedObject(near);

        world.tick(1);
        assertSame(near, tracker.getTrackedObject());
        assertTrue(world.acted().isEmpty());

        // Tracking the far vein instead clears the tracker within one tick.
        tracker.setTrackedObject(world.game.getObjects().get(1));
        world.tick(1);
        assertNull(tracker.getTrackedObject());
    }

    @Test
    void carriesPayDirtToTheHopperAndDepositsIt()
    {
        // 27 pay-dirt plus the hammer fill the inventory. With depositUpstairs off, the player
        // walks to the lower hopper at 3749,5672 and uses it on the next tick.
        final TestWorld world = TestWorld.start(withItems("item 12011 Pay-dirt", 27, MLM, PICKAXE, "player 3740 5650 0",
                "item 2347 Hammer", HOPPERS, UPSTAIRS_HOPPER)).tick(2);

        assertEquals(List.of("walk Hopper#26674@3749,5672,0"), world.by("Walking to hopper"));
        // The hopper's action is a hidden string (null)
        assertEquals(List.of("interact Hopper#26674@3749,5672,0 null"), world.by("Depositing in hopper"));
    }

    @Test
    void findDepositTakesTheUpstairsHopperUnlessTheSackIsFull()
    {
        // With 28 pay-dirt and depositUpstairs on, the upstairs hopper at 3755,5676 is chosen.
        final TestWorld upstairs = TestWorld.start(withItems("item 12011 Pay-dirt", 28, MLM, "config depositUpstairs true",
                PICKAXE, "player 3740 5650 0", HOPPERS, UPSTAIRS_HOPPER)).tick(1);
        assertEquals(List.of("walk Hopper#26674@3755,5676,0"), upstairs.by("Walking to hopper"));

        // Var 5558 at 108 matches the default capacity, so a single pay-dirt already sends the
        // player to a hopper, and the lower one is taken despite the setting.
        final TestWorld sackFull = TestWorld.start(MLM, "config depositUpstairs true", PICKAXE, "player 3740 5650 0",
                "var 5558 108", "item 12011 Pay-dirt", HOPPERS, UPSTAIRS_HOPPER).tick(1);
        assertEquals(List.of("walk Hopper#26674@3749,5672,0"), sackFull.by("Walking to hopper"));
    }

    @Test
    void emptiesAFullSack()
    {
        // With var 5558 at 108 the sack is emptied: the player walks onto the sack's tile on the
        // first tick and searches it on the second.
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3749 5665 0", "var 5558 108",
                "object 26688 Sack 3749 5659 0 Search", HOPPERS).tick(2);

        // The sack's action is a hidden string (null)
        assertEquals(List.of("walk 3749,5659,0", "interact Sack#26688@3749,5659,0 null"), world.by("Withdrawing ores"));
    }

    @Test
    void dropsPayDirtThenDepositsTheOresAtTheDepositBox()
    {
        // The pay-dirt is dropped first. The coal and nugget then go into the deposit box by a
        // fixed id list, and the hammer is not in that list, so it stays.
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3749 5665 0", "var 5558 108", "item 12011 Pay-dirt",
                "item 453 Coal", "item 12012 Golden_nugget 5", "item 2347 Hammer", "open depositbox").tick(2);

        assertEquals(List.of("drop-all 1 items", "deposit deposit box [453, 12012, 444, 447, 449, 451, 1623, 1621, 1619, 1617, 1631]"),
                world.by("Depositing ores"));
        assertEquals(List.of(2347), world.game.getInventory().stream().map(Item::getId).collect(Collectors.toList()));
    }

    // Broken struts are counted by a hidden name (""): with none found it never repairs
    @Test
    void repairingStrutsStopsAtTheHiddenStrutName()
    {
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3752 5670 0", "item 2347 Hammer",
                "object 26670 Broken_strut 3752 5673 0 Hammer", "object 26670 Broken_strut 3753 5673 0 Hammer");
        for (int i = 0; i < 27; i++)
        {
            world.game.addItem(new Item(12011, "Pay-dirt", 1));
        }
        // 27 pay-dirt and the hammer fill the inventory, and the animation makes shouldDeposit
        // true before the tick.
        world.game.animate(832);
        assertTrue(world.get(MiningStateTracker.class).shouldDeposit());

        world.tick(1);

        assertTrue(world.by("Repairing struts").isEmpty());
    }

    @Test
    void clearsARockfallNextToThePlayerBeforeWalking()
    {
        // The rockfall one tile west of the player is mined, while the one two tiles away is left.
        final TestWorld next = TestWorld.start(MLM, PICKAXE, "player 3749 5665 0", "object 26679 Rockfall 3748 5665 0 Mine").tick(1);
        assertEquals(List.of("tick 1 [Clearing rockfall] interact Rockfall#26679@3748,5665,0 Mine"), next.acted());

        final TestWorld away = TestWorld.start(MLM, PICKAXE, "player 3749 5665 0", "object 26680 Rockfall 3747 5665 0 Mine").tick(1);
        assertTrue(away.by("Clearing rockfall").isEmpty());
    }

    @Test
    void actsOnlyInTheMotherlodeRegions()
    {
        // At 3200,3200 the player is outside the mine's regions, so nothing acts even with
        // pay-dirt held and run off.
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3200 3200 0", "run off 50", "item 12011 Pay-dirt", HOPPERS).tick(1);

        assertTrue(world.acted().isEmpty());
        assertFalse(world.get(MiningStateTracker.class).isInRestrictedRegion());
    }

    @Test
    void stateTrackerCountsTheSackInventoryAndPendingPayDirt()
    {
        // Var 5558 at 100 plus two pay-dirt gives a total of 102. Against the default capacity of
        // 108, that leaves 6.
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3749 5665 0", "var 5558 100", "item 12011 Pay-dirt",
                "item 12011 Pay-dirt");
        final MiningStateTracker state = world.get(MiningStateTracker.class);
        assertTrue(state.isInRestrictedRegion());
        assertEquals(108, state.getCapacity());
        assertEquals(102, state.getTotal());
        assertEquals(6, state.getRemaining());
        // Holding pay-dirt with room left in the inventory and the sack: not yet off to the hopper
        assertFalse(state.shouldWithdraw());
        assertFalse(state.shouldDeposit());

        // The deposit animation moves the held pay-dirt to pending
        world.game.animate(832);
        assertEquals(0, state.getInventoryCount());
        assertEquals(2, state.getPendingCount());
        // 107 in the var plus 2 pending is 109, above 108.
        world.game.getVarbits().put(5558, 107);
        assertTrue(state.isOverCapacity());
        assertTrue(state.computeSackFull());

        // With var 5556 set to 1, capacity rises to 189, so 109 fits.
        world.game.getVarbits().put(5556, 1);
        assertEquals(189, state.getCapacity());
        assertFalse(state.isOverCapacity());

        world.game.removeItems(item -> true);
        assertFalse(state.shouldWithdraw());
    }

    @Test
    void targetTrackerResetsOnTheTickAfterADespawnOrAGameStateChange()
    {
        final TestWorld world = TestWorld.start(MLM, PICKAXE, "player 3731 5650 0", "wall 26661 Ore_vein 3730 5650 0 Mine",
                "object 26663 Depleted_vein 3732 5650 0");
        final TargetObjectTracker tracker = world.get(TargetObjectTracker.class);
        final TileObject vein = world.game.getObjects().get(0);

        tracker.setTrackedObject(vein);
        // Despawning a wall object only marks the reset, so the tracked object stays until the
        // next tick.
        world.game.despawn(3730, 5650);
        assertSame(vein, tracker.getTrackedObject());
        // Respawned on the same tile before the tick: taken up again
        final WallObject respawned = new WallObject(26661, "Ore vein", new WorldPoint(3730, 5650, 0), List.of("Mine"));
        world.game.getEventBus().post(new WallObjectSpawned(respawned));
        world.tick(1);
        assertSame(respawned, tracker.getTrackedObject());

        // A game state change is also applied on the next tick, and lastTick records that tick, 2.
        world.game.getEventBus().post(new GameStateChanged());
        assertSame(respawned, tracker.getTrackedObject());
        world.tick(1);
        assertNull(tracker.getTrackedObject());
        assertEquals(2, tracker.getLastTick());

        // A game object despawns at once
        final TileObject depleted = world.game.getObjects().get(0);
        // The depleted vein is a plain game object, so its despawn clears the tracker without
        // waiting for a tick.
        tracker.setTrackedObject(depleted);
        world.game.despawn(3732, 5650);
        assertNull(tracker.getTrackedObject());
    }
}
