/*
 * Runs one scripted TestWorld per scenario for the activities outside the quarry and the mine, and
 * checks which actions each named task took. A world is built from text lines (config, player,
 * objects, items) and advanced some ticks. It is then queried with by(task name) for one task's
 * actions or acted() for the whole log. The name passed to by must match the task's name exactly
 * as written, spelling included.
 */
package app.mining.task;

import static app.mining.task.TestWorld.PICKAXE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// The activities besides the quarry and the motherlode mine
class ActivitiesTest
{
    /**
     * Adds copies of item until there are 28 item lines in all. Item lines already among the
     * arguments count toward the 28, so with a Chisel line the amethyst fills the remaining slots.
     */
    private static TestWorld full(final String item, final String... lines)
    {
        final List<String> all = new ArrayList<>(List.of(lines));
        while (all.stream().filter(line -> line.startsWith("item ")).count() < 28)
        {
            all.add(item);
        }
        return TestWorld.start(all.toArray(String[]::new));
    }

    @Test
    void amethystMinesTheRockNearestTheMinePointThatNobodyMines()
    {
        // The rock at 3007,9713 has another player animating beside it and is skipped. Of the two
        // free rocks, the one at 3010,9712 wins even though 3019,9712 is nearer the player at
        // 3015,9711, so distance is measured from the mine point.
        final TestWorld world = TestWorld.start("config activity AMETHYST", PICKAXE, "player 3015 9711 0", "run on 50", "var 4465 1",
                "object 11388 Crystals 3007 9713 0 Mine", "other 3008 9713 0 624",
                "object 11389 Crystals 3010 9712 0 Mine", "object 11388 Crystals 3019 9712 0 Mine").tick(1);

        assertEquals(List.of("interact Crystals#11389@3010,9712,0 "), world.by("Mining amethyst"));
    }

    @Test
    void amethystIsChiseledIntoTheConfiguredProduct()
    {
        final TestWorld world = full("item 21347 Amethyst", "config activity AMETHYST", "config craft DART_TIPS", PICKAXE,
                "player 3015 9711 0", "item 1755 Chisel", "open production").tick(4);

        // DART_TIPS is the fourth CraftMode, hence option 4. The production menu is already open,
        // so the option is chosen before the chisel is used on the amethyst.
        assertEquals(List.of("choose production option 4", "use Chisel#1755 on Amethyst#21347"), world.by("Chiseling amethyst"));
    }

    // The deposit loop skips items by a hidden name (null), which throws once the bank is open
    @Test
    void amethystIsBankedWhenCraftingIsOff()
    {
        final TestWorld world = full("item 21347 Amethyst", "config activity AMETHYST", PICKAXE, "player 3015 9711 0",
                "object 10355 Bank_booth 3016 9715 0 Bank").tick(2);

        final List<String> banking = world.by("Banking at guild");
        assertEquals("open bank", banking.get(0));
        assertTrue(banking.get(1).startsWith("task threw java.lang.NullPointerException"), banking.get(1));
        // A reachable bank booth stands nearby, so WalkToBankTask stays idle.
        assertTrue(world.by("Walking to bank").isEmpty());
    }

    @Test
    void guildIronWalksToTheStandPointThenMinesARockBesideIt()
    {
        // Over two ticks, the first walks to the stand point 3021,9721 and the second mines the
        // rock at 3022,9722 beside it, not the one at 3018,9723.
        final TestWorld world = TestWorld.start("config activity GUILD_IRON", PICKAXE, "player 3030 9720 0", "run on 50",
                "object 11365 Iron_rocks 3018 9723 0 Mine", "object 11364 Iron_rocks 3022 9722 0 Mine").tick(2);

        // The rock's action is a hidden string (null)
        assertEquals(List.of("walk 3021,9721,0", "interact Iron rocks#11364@3022,9722,0 null"), world.by("Mining guild iron"));
    }

    @Test
    void fullGuildIronWalksToABankUnlessOneIsAtHand()
    {
        // No bank is at hand, so the player walks to the centre of the nearest bank location.
        final TestWorld away = full("item 440 Iron_ore", "config activity GUILD_IRON", PICKAXE, "player 3021 9721 0").tick(1);
        assertEquals(List.of("walk 3253,3421,0"), away.by("Walking to bank"));

        // A reachable banker offering Bank makes the walking task return false and lets the guild
        // banking open the bank.
        final TestWorld atBank = full("item 440 Iron_ore", "config activity GUILD_IRON", PICKAXE, "player 3021 9721 0",
                "npc 2897 Banker 3016 9715 0 Talk-to,Bank").tick(1);
        assertTrue(atBank.by("Walking to bank").isEmpty());
        assertEquals(List.of("open bank"), atBank.by("Banking at guild"));
    }

    // The way out is found by hidden names ("" and null): a full inventory stops there
    @Test
    void essenceIsMinedUntilTheInventoryIsFull()
    {
        final TestWorld mining = TestWorld.start("config activity ESSENCE", PICKAXE, "player 2910 4830 0", "run on 50",
                "object 34773 Essence 2912 4832 0 Mine").tick(1);
        assertEquals(List.of("interact Essence#34773@2912,4832,0 null"), mining.by("Mining essenece"));

        final TestWorld loaded = full("item 7936 Pure_essence", "config activity ESSENCE", PICKAXE, "player 2910 4830 0",
                "run on 50", "object 34773 Essence 2912 4832 0 Mine", "npc 2 Portal 2911 4831 0 Use").tick(1);
        assertTrue(loaded.acted().isEmpty());
    }

    @Test
    void essenceIsBankedOutsideTheMine()
    {
        final TestWorld world = TestWorld.start("config activity ESSENCE", PICKAXE, "player 3253 3401 0", "run on 50",
                "item 7936 Pure_essence", "npc 2886 Banker 3254 3420 0 Talk-to,Bank").tick(3);

        // Across three ticks the bank is opened, the player walks to 3253,3421,0 and opens it
        // again, deposits with 1436 listed alongside the essence id, and then walks back to
        // 3252,3400,0.
        assertEquals(List.of("open bank", "walk 3253,3421,0", "open bank", "deposit bank [7936, 1436]", "walk 3252,3400,0"),
                world.by("Handling banking"));
    }

    @Test
    void daeyaltMinesTheActiveRock()
    {
        // Of the two Daeyalt rocks only the one at 3683,9755 offers Mine, so it is chosen over the
        // nearer one without that action.
        final TestWorld world = TestWorld.start("config activity DAEYALT", PICKAXE, "player 3686 9756 2", "run on 50",
                "object 39094 Daeyalt_Essence 3686 9757 2", "object 39095 Daeyalt_Essence 3683 9755 2 Mine").tick(1);

        // The rock's action is a hidden string (null)
        assertEquals(List.of("interact Daeyalt Essence#39095@3683,9755,2 null"), world.by("Mining Daeyalt Essence"));
    }

    @Test
    void volcanicAshIsCollectedBesideAnIdlePlayer()
    {
        final TestWorld world = TestWorld.start("config activity VOLCANIC_ASH", PICKAXE, "player 3800 3770 0", "run on 50",
                "other 3802 3771 0 -1", "object 30985 Ash_pile 3801 3771 0 Mine").tick(3);

        // Across three ticks CollectOreTask clicks the ash pile once, on tick 1, and no other task
        // acts.
        assertEquals(List.of("tick 1 [Collecting ore] interact Ash pile#30985@3801,3771,0 Mine"), world.acted());
    }

    @Test
    void superheatMinesIronAndBanksWithTheChosenLoadout()
    {
        // With a full iron ore inventory, the bank is opened, the Superheat loadout leaves exactly
        // 200 nature runes, and the next tick mines iron again.
        final TestWorld banking = full("item 440 Iron_ore", "config activity SUPERHEAT_MINE", "config bankLoadout Superheat",
                PICKAXE, "player 2660 3290 0", "run on 50", "object 10355 Bank_booth 2654 3284 0 Bank",
                "object 11364 Iron_rocks 2661 3291 0 Mine", "loadout Superheat 561 Nature_rune 200").tick(3);
        assertEquals(List.of("open bank", "withdraw loadout Superheat retries 5", "open bank"), banking.by("Banking (Superheat)"));
        assertEquals("[Nature rune#561x200]", banking.game.getInventory().toString());
        assertEquals(List.of("interact Iron rocks#11364@2661,3291,0 Mine"), banking.by("Collecting ore"));

        // The bank is already open, so the unknown loadout name goes straight to the withdraw
        // attempt.
        final TestWorld unknown = full("item 440 Iron_ore", "config activity SUPERHEAT_MINE", "config bankLoadout Other",
                PICKAXE, "player 2660 3290 0", "open bank", "loadout Superheat 561 Nature_rune 200").tick(1);
        assertEquals(List.of("withdraw loadout Other retries 5", "log null"), unknown.by("Banking (Superheat)"));

        // From x 2700 no bank is at hand, so the player walks to 2653,3283,0.
        final TestWorld away = full("item 440 Iron_ore", "config activity SUPERHEAT_MINE", "config bankLoadout Superheat",
                PICKAXE, "player 2700 3290 0").tick(1);
        assertEquals(List.of("walk 2653,3283,0"), away.by("Banking (Superheat)"));

        // Without a chosen loadout the superheat banking task stays idle even with a full
        // inventory.
        final TestWorld noLoadout = full("item 440 Iron_ore", "config activity SUPERHEAT_MINE", PICKAXE, "player 2700 3290 0").tick(1);
        assertTrue(noLoadout.by("Banking (Superheat)").isEmpty());
    }

    @Test
    void gemRocksAreMinedAndEachGemKindDepositedOnce()
    {
        final TestWorld mining = TestWorld.start("config activity GEM_ROCKS", PICKAXE, "player 2825 2998 0", "run on 50",
                "object 11381 Gem_rocks 2826 2999 0 Mine").tick(1);
        assertEquals(List.of("interact Gem rocks#11381@2826,2999,0 Mine"), mining.by("Collecting ore"));

        final List<String> lines = new ArrayList<>(List.of("config activity GEM_ROCKS", PICKAXE, "player 2825 2998 0",
                "open depositbox", "item 440 Iron_ore"));
        // One iron ore plus 27 gems of three kinds make a full inventory of 28.
        for (int i = 0; i < 9; i++)
        {
            lines.addAll(List.of("item 1623 Uncut_sapphire", "item 1621 Uncut_emerald", "item 1617 Uncut_diamond"));
        }
        final TestWorld banking = TestWorld.start(lines.toArray(String[]::new)).tick(1);
        // The deposit action is a hidden string (null)
        assertEquals(List.of("select deposit box quantity all", "interact deposit box Uncut sapphire#1623 null",
                "interact deposit box Uncut emerald#1621 null", "interact deposit box Uncut diamond#1617 null"), banking.by("Banking gem rocks"));
        // Only the iron ore is left, because each gem kind is deposited once with the quantity set
        // to all.
        assertEquals(1, banking.game.getInventory().size());
    }

    // The bone rock's name ("") and action (null) are hidden strings: it finds no rock to mine
    @Test
    void boneShardsStopAtTheHiddenRockName()
    {
        final TestWorld world = TestWorld.start("config activity BONE_SHARDS", PICKAXE, "player 1500 9900 0", "run on 50",
                "object 1 Bone_pile 1501 9901 0 Mine").tick(2);

        assertTrue(world.acted().isEmpty());
    }
}
