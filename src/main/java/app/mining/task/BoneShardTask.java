package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining bone shards", priority = 5)
public class BoneShardTask extends Task {
    @Inject
    private SquireMinerConfig config;

    private static String[] strings;

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptXorString("", "");
        strings[1] = decryptXorString("", "");
        strings[2] = decryptXorString("", "");
        strings[3] = decryptDesString("", "");
    }

    static {
        initStrings();
    }

    public boolean run() {
        if (config.activity() != MiningActivity.BONE_SHARDS)
            return false;

        TileObject bone = TileObjects.getNearest(object -> strings[2].equalsIgnoreCase(object.getName()) && object.hasAction(strings[3]));

        if (bone == null)
            return false;

        if (Players.getLocal().isAnimating()) {
            sleep(3);
            return true;
        }

        if (Inventory.isFull()) {
            Inventory.dropAll(strings[0]);
            return true;
        }

        bone.interact(strings[1]);
        return true;
    }

    private static String decryptDesString(String encryptedText, String key) {
        try {
            // Create a key using DES algorithm
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Create a Cipher instance with DES algorithm
            Cipher cipher = Cipher.getInstance("DES");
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

    private static String decryptXorString(String encryptedText, String key) {
        String decodedByteArray = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        // Perform XOR decryption
        StringBuilder decryptedText = new StringBuilder();
        int keyIndex = 0;
        for (char c : decodedByteArray.toCharArray()) {
            decryptedText.append((char) (c ^ key.toCharArray()[keyIndex % key.length()]));
            keyIndex++;
        }

        return decryptedText.toString();
    }
}
