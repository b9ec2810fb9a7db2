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
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankingTask extends Task {

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.ESSENCE) {
            return intConstants[0] != 0;
        }

        if (Locations.isRegionLoaded(intConstants[1])) {
            return intConstants[0] != 0;
        }

        if (!Inventory.contains(new int[] {
            intConstants[3], intConstants[5]
        })) {
            return interactNearestNpc();
        }

        if (Bank.open()) {
            Bank.depositAll(new int[] {
                intConstants[3], intConstants[5]
            });
            return intConstants[4] != 0;
        }

        Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
        return intConstants[4] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = (0x3e ^ 0x50 ^ (0xcc ^ 0x98)) & (0x50 ^ 0x2e ^ (0xdf ^ 0x9b) ^ -" ".length());
        intConstants[1] = ~0x1220 & 0x3f6b;
        intConstants[2] = "  ".length();
        intConstants[3] = ~0x608a & 0x7f8a;
        intConstants[4] = " ".length();
        intConstants[5] = ~0x5860 & 0x5dfc;
        intConstants[6] = -(~0x3864 & 0x7d6d) & (~0x802 & 0x7f3f);
        intConstants[7] = ~0x4349 & 0x4ffd;
        intConstants[8] = -(~0x94c & 0x4bdf) & (~0x1025 & 0x5fff);
        intConstants[9] = -(~0xc40 & 0x4fc6) & (~0x1442 & 0x7ff7);
        intConstants[10] = -(0x98 ^ 0xba) & (~0x3480 & 0x3ebf);
        intConstants[11] = -(~0x2d04 & 0x7d85) & (~0x10 & 0x5c9f);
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

    private static String decrypt(String encryptedString, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decrypt("", "");
        stringConstants[intConstants[4]] = xorDecode("", "");
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static String[] stringConstants;

    private static int[] intConstants;

    private boolean interactNearestNpc() {
        NPC npc = NPCs.getNearest(sc -> sc.hasAction(new String[] {
            stringConstants[intConstants[4]]
        }));

        if (npc != null) {
            if (Reachable.isInteractable(npc)) {
                npc.interact(stringConstants[intConstants[0]]);
                return intConstants[4] != 0;
            } else {
                Movement.walkTo(npc);
                return intConstants[4] != 0;
            }
        }

        if (Locations.isRegionLoaded(intConstants[6])) {
            Movement.walkTo(intConstants[7], intConstants[8]);
            return intConstants[4] != 0;
        }

        if (Locations.isRegionLoaded(intConstants[9])) {
            Movement.walkTo(intConstants[10], intConstants[11]);
            return intConstants[4] != 0;
        }

        return intConstants[0] != 0;
    }

}
