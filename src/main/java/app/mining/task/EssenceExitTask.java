package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Leaving essence mine", priority = 10, blocking = true)
public class EssenceExitTask extends Task {

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.ESSENCE) {
            return intConstants[0] != 0;
        }

        if (!Inventory.isFull()) {
            return intConstants[0] != 0;
        }

        Interactable nearest = findNearestInteractable();

        if (nearest == null) {
            return intConstants[0] != 0;
        }

        if (!Locations.isRegionLoaded(intConstants[1])) {
            return intConstants[0] != 0;
        }

        nearest.interact(stringConstants[intConstants[0]]);
        return intConstants[2] != 0;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[3]] = decrypt("", "");
    }

    private static String xorDecode(String encodedString, String key) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sSb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int k = intConstants[0];
        for (final char c : encodedString.toCharArray()) {
            sSb.append((char) (c ^ keyChars[k % keyChars.length]));
            k += 1;
        }
        return String.valueOf(sSb);
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0xc0 ^ 0x91) & ~(0xe9 ^ 0xb8);
        intConstants[1] = -(0x16 ^ 0x23) & (~0x5280 & 0x7fff);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
    }

    private static String decrypt(String encryptedString, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static String[] stringConstants;

    private static int[] intConstants;

    // Picks whichever of the nearest matching object or NPC is closer to the player.
    private Interactable findNearestInteractable() {
        TileObject nearestObject = TileObjects.getNearest(new String[] {
            stringConstants[intConstants[2]]
        });
        NPC nearestNpc = NPCs.getNearest(new String[] {
            stringConstants[intConstants[3]]
        });
        if (nearestNpc == null)
            return nearestObject;

        if (nearestObject == null)
            return nearestNpc;

        return nearestNpc.distanceTo(Players.getLocal()) < nearestObject.distanceTo(Players.getLocal())
                ? nearestNpc
                : nearestObject;
    }

}
