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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class EssenceMiningTask extends Task {

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {

        if (config.activity() != MiningActivity.ESSENCE) {
            return intConstants[0] != 0;
        }

        if (Inventory.isFull()) {
            return intConstants[0] != 0;
        }

        if (Players.getLocal().isAnimating()) {
            return intConstants[0] != 0;
        }

        TileObject nearest = TileObjects.getNearest(new int[] {
            intConstants[2], intConstants[4], intConstants[6]
        });

        if (nearest == null) {
            return intConstants[0] != 0;
        }

        nearest.interact(stringConstants[intConstants[0]]);
        return intConstants[3] != 0;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static int[] intConstants;

    private static String decryptBlowfish(String encryptedString, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = (0xad ^ 0xc2 ^ (0x89 ^ 0xaa)) & (114 + 126 - 104 + 70 ^ 48 + 44 - 36 + 74 ^ -" ".length());
        intConstants[1] = "   ".length();
        intConstants[2] = ~0xcc & 0x3cfe;
        intConstants[3] = " ".length();
        intConstants[4] = ~0x28 & 0x87fd;
        intConstants[5] = "  ".length();
        intConstants[6] = ~0x1640 & 0x576f;
    }

}
