/*
 * Tracks how many of item 12011 are in the inventory, how many are pending after a deposit, and
 * how many are in the sack as read from varbit 5558. It compares their sum with a capacity chosen
 * by varbit 5556. Subscribed handlers keep the counts current: inventory changes refresh
 * inventoryCount, the local player's deposit animation moves that count into pendingCount, and a
 * matching game message clears pendingCount. shouldWithdraw and shouldDeposit turn these counts
 * into decisions, and reset rebuilds them from the live inventory.
 */
package app.mining.task;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@Singleton
public class MiningStateTracker {

    /**
     * Capacity is 189 when varbit 5556 equals 1, and 108 otherwise.
     */
    private static final int fullCapacity;
    private static final int partialCapacity;
    private static final Set<Integer> restrictedRegions;
    private static final int depositAnimation;

    public static final Set<Integer> oreIds;
    /**
     * Filled once during class loading by initStrings. Index 0 is matched against game messages
     * and index 1 against object names.
     */
    private static String[] strings;

    static {
        // Runs before any other static setup, so strings is populated before a handler or
        // findNearest reads it.
        initStrings();
        fullCapacity = 189;
        partialCapacity = 108;
        depositAnimation = 832;
        oreIds = ImmutableSet.of(451, 449, 447, 444, 453, 12012);
        restrictedRegions = ImmutableSet.of(14679, 14680, 14681, 14935, 14936, 14937, 15191, 15192, 15193);
    }

    private final Client client;

    @Inject
    public MiningStateTracker(Client client) {
        this.client = client;
    }

    @Getter
    private int inventoryCount;

    @Getter
    private int pendingCount;

    @Setter
    @Getter
    private boolean sackFull;

    public int getSackCount() {
        return Vars.getBit(5558);
    }

    public boolean hasFullCapacity() {
        return Vars.getBit(5556) == 1;
    }

    /**
     * Returns true only when every loaded region is in restrictedRegions. A single region outside
     * the set gives false, and an empty region array gives true.
     */
    public boolean isInRestrictedRegion()
    {
        for (int region : client.getMapRegions()) {
            if (!restrictedRegions.contains(region)) return false;
        }

        return true;
    }

    public int getCapacity() {
        return hasFullCapacity() ? fullCapacity : partialCapacity;
    }

    /**
     * With capacity 189, a sack of 120, inventory 27 and pending 0, remaining is 42.
     * isOverCapacity becomes true once the total exceeds 189.
     */
    public int getRemaining() {
        return getCapacity() - getTotal();
    }

    public int getTotal() {
        return getSackCount() + getInventoryCount() + getPendingCount();
    }

    public boolean isOverCapacity() {
        return getRemaining() < 0;
    }

    /**
     * Needs at least one item 12011 in the inventory. After that, either a full inventory or a
     * total at or above capacity triggers a withdrawal.
     */
    public boolean shouldWithdraw() {
        if (!Inventory.contains(12011)) return false;

        if (Inventory.contains(12011) && Inventory.isFull()
                || getTotal() >= getCapacity())
            return true;

        return false;
    }

    /**
     * With nothing pending there is never a deposit. A full inventory qualifies when it holds item
     * 12011 or when more than one item is pending, so pending 1 with no 12011 gives false.
     */
    public boolean shouldDeposit() {
        if (getPendingCount() == 0) return false;

        if (Inventory.isFull()
                && Inventory.contains(12011))
            return true;

        if (getPendingCount() > 1 && Inventory.isFull()) return true;

        return false;
    }

    public boolean isPendingEmpty() {
        return getPendingCount() == 0;
    }

    public TileObject findNearest(FloorLevel floor) {
        return TileObjects.getNearest(x -> floor.getArea().contains(x.getWorldLocation())
                        && x.getName().equals(strings[1]));
    }

    /**
     * pendingCount is cleared before sackFull is computed, so the flag reflects only the sack plus
     * the current inventory.
     */
    public void reset() {
        pendingCount = 0;
        inventoryCount = Inventory.getCount(12011);
        sackFull = computeSackFull();
    }

    public boolean computeSackFull() {
        return getTotal() >= getCapacity();
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Only game messages are checked. A message containing strings[0] resets pendingCount to
        // zero.
        if (event.getType() != ChatMessageType.GAMEMESSAGE) return;

        if (event.getMessage().contains(strings[0]))
            pendingCount = 0;
    }

    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged event) {
        // Events from containers other than the main inventory are ignored.
        if (event.getContainerId() != InventoryID.INVENTORY.getId()) return;

        inventoryCount = Inventory.getCount(12011);
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        Actor actor = event.getActor();
        // NPC animations are skipped, and any other actor is treated as a Player.
        if (actor instanceof NPC) return;

        Player player = (Player) actor;
        if (player == client.getLocalPlayer()
                && player.getAnimation() == depositAnimation) {
            // The inventory count moves wholesale into pending, so getTotal is unchanged at this
            // step and sackFull is recomputed from the same total.
            pendingCount = inventoryCount;
            inventoryCount = 0;
            sackFull = computeSackFull();
        }
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = decryptDes((""), (""));
        strings[1] = decodeXor((""), (""));
    }

    // Base64-decodes the text and XORs each character with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = 0;
        final char[] toCharArray = encoded.toCharArray();
        for (int length = toCharArray.length, j = 0; j < length; ++j) {
            final char ch = toCharArray[j];
            // The key index wraps by modulo. With a 3-character key, character 4 reuses key
            // character 1, and each XOR works on UTF-16 code units.
            stringBuilder.append((char) (ch ^ keyChars[i % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    // Decrypts Base64 DES ciphertext with a key derived from the digest of the given key text
    private static String decryptDes(String encoded, String key) {
        try {
            // Only the first 8 digest bytes are kept because DES takes an 8-byte key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(("")).digest(key.getBytes(StandardCharsets.UTF_8)), 8), ("DES"));
            Cipher instance= Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
