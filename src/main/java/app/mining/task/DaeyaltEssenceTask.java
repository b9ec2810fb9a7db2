package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Mining Daeyalt Essence")
public class DaeyaltEssenceTask extends Task {

    @Inject
    private SquireMinerConfig config;

    private static String[] strings;

    private static void initStrings() {
        strings = new String[1];
        strings[0] = decryptBlowfishString("", "");
    }

    static {
        initStrings();
    }

    public boolean run() {
        if (config.activity() != MiningActivity.DAEYALT)
            return false;

        TileObject wall = DaeyaltFinder.find();

        if (wall == null)
            return false;

        if (Players.getLocal().isAnimating()) {
            sleep(4);
            return false;
        }

        wall.interact(strings[0]);
        sleep(4);
        return true;
    }

    private static String decryptBlowfishString(String encryptedText, String key) {
        try {
            // Create a key using Blowfish algorithm
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            // Create a Cipher instance with Blowfish algorithm
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // Decode the encrypted text from Base64
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            // Convert the decrypted bytes to a string
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
