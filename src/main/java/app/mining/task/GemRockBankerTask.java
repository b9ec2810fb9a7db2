package app.mining.task;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Banking gem rocks", priority = 100, blocking = true)
public class GemRockBankerTask extends Task
{
    private static int[] intConstants;
    @Inject
    private SquireMinerConfig config;
    private static final Set<Integer> itemIds;
    private static String[] stringConstants;
    
    // Base64-decodes the data and XORs each character with the repeating key
    private static String decodeBase64Xor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int c = intConstants[0];
        final char[] charArray2 = data.toCharArray();
        final int length = charArray2.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            final char c2 = charArray2[i];
            sb.append((char)(c2 ^ charArray[c % charArray.length]));
            ++c;
            ++i;
            "".length();
            if (" ".length() != " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    public boolean run() {
        if (this.config.activity() != MiningActivity.GEM_ROCKS) {
            return intConstants[0] != 0;
        }
        if (!Inventory.isFull()) {
            return intConstants[0] != 0;
        }
        if (DepositBox.isOpen()) {
            final Widget widget = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
            if (!Widgets.isVisible(widget)) {
                return intConstants[0] != 0;
            }
            DepositBox.selectQuantityAll();
            final Widget[] children = widget.getChildren();
            if (children == null) {
                return intConstants[0] != 0;
            }
            // Deposits each gem type once; "deposit all" handles the rest of that type
            final Set<Integer> deposited = new HashSet<>();
            for (Widget[] array = children; 0xB2 >= 0; array = children) {
                int n = 0;
                final int length = array.length;
                while (n < length) {
                    final Widget child = array[n];
                    final int itemId = child.getItemId();
                    if (GemRockBankerTask.itemIds.contains(itemId)) {
                        if (deposited.contains(itemId)) {
                            if (((0xC5 ^ 0xAD ^ (0x35 ^ 0x72)) & (0xC7 ^ 0xB3 ^ (0xC0 ^ 0x9B) ^ -" ".length())) != 0x0) {
                                return ((0x12 ^ 0x77 ^ (0x42 ^ 0x44)) & (0x6B ^ 0x1E ^ (0xA5 ^ 0xB3) ^ -" ".length()) & " ".length()) != 0;
                            }
                        }
                        else {
                            child.interact(GemRockBankerTask.stringConstants[intConstants[0]]);
                            deposited.add(itemId);
                        }
                    }
                    ++n;
                    if (-"  ".length() > 0) {
                        return ((96 + 164 - 105 + 33 ^ 69 + 59 - 16 + 38) & (0xA7 ^ 0x86 ^ (0xA8 ^ 0x85) ^ -" ".length()) & " ".length()) != 0;
                    }
                }
                return intConstants[1] != 0;
            }
        }
        else {
            final TileObject nearest = TileObjects.getNearest(new String[] { GemRockBankerTask.stringConstants[intConstants[1]] });
            if (nearest == null) {
                return intConstants[0] != 0;
            }
            nearest.interact(GemRockBankerTask.stringConstants[intConstants[2]]);
        }
        return intConstants[1] != 0;
    }
    
    private static void initIntConstants() {
        (GemRockBankerTask.intConstants = new int[13])[0] = (0x87 ^ 0x8D) & ~(0x0 ^ 0x2A);
        GemRockBankerTask.intConstants[1] = " ".length();
        GemRockBankerTask.intConstants[2] = "  ".length();
        GemRockBankerTask.intConstants[3] = -(0xFFFFF3ED & 0x7DBF) & (0xFFFFFFFD & 0x77FF);
        GemRockBankerTask.intConstants[4] = -(0xFFFFB27B & 0x7D8D) & (0xFFFFB7DF & 0x7E7B);
        GemRockBankerTask.intConstants[5] = -(0xFFFFE1D5 & 0x7F2B) & (0xFFFFF7FF & 0x6F55);
        GemRockBankerTask.intConstants[6] = 0xFFFF9FFF & 0x6657;
        GemRockBankerTask.intConstants[7] = 0xFFFF865B & 0x7FFD;
        GemRockBankerTask.intConstants[8] = -(0xFFFFB635 & 0x69EB) & (0xFFFFA67F & 0x7FFB);
        GemRockBankerTask.intConstants[9] = 0xFFFFF65F & 0xFFD;
        GemRockBankerTask.intConstants[10] = 0xFFFFB75F & 0x4EFF;
        GemRockBankerTask.intConstants[11] = "   ".length();
        GemRockBankerTask.intConstants[12] = 0x6 ^ 0xE;
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), GemRockBankerTask.intConstants[12]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(GemRockBankerTask.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    static {
        initIntConstants();
        initStringConstants();
        final Integer n = GemRockBankerTask.intConstants[3];
        final Integer n2 = GemRockBankerTask.intConstants[4];
        final Integer n3 = GemRockBankerTask.intConstants[5];
        final Integer n4 = GemRockBankerTask.intConstants[6];
        final Integer n5 = GemRockBankerTask.intConstants[7];
        final Integer n6 = GemRockBankerTask.intConstants[8];
        final Integer[] array = new Integer[GemRockBankerTask.intConstants[2]];
        array[GemRockBankerTask.intConstants[0]] = GemRockBankerTask.intConstants[9];
        array[GemRockBankerTask.intConstants[1]] = GemRockBankerTask.intConstants[10];
        itemIds = ImmutableSet.of(n, n2, n3, n4, n5, n6, array);
    }
    
    private static void initStringConstants() {
        (GemRockBankerTask.stringConstants = new String[GemRockBankerTask.intConstants[11]])[GemRockBankerTask.intConstants[0]] = decryptCipher("", "");
        GemRockBankerTask.stringConstants[GemRockBankerTask.intConstants[1]] = decodeBase64Xor("", "");
        GemRockBankerTask.stringConstants[GemRockBankerTask.intConstants[2]] = decryptDes("", "");
    }
    
    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(GemRockBankerTask.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
