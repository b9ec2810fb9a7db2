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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Restocking")
public class RestockTask extends Task
{

    private final SquireMinerConfig config;
    // Interaction actions, decoded when the class is loaded
    private static String[] actions;

    static {
        initActionNames();
    }

    @Inject
    public RestockTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.GRANITE) return false;

        int[] waterskinIds = {1823, 1825, 1827, 1829};
        if (Inventory.contains(waterskinIds)) return false;

        if (Inventory.getCount(1823) > 20) {
            Inventory.getFirst(1823).interact(actions[0]);
            return false;
        }

        NPC merlin = NPCs.getNearest(1833);
        if (Shop.isOpen()) {
            if (Shop.getStock(1823) < 20) {
                Shop.sellFive(1824);
                return false;
            }
            if (Shop.getStock(1823) >= 20) {
                Shop.buyFifty(1823);
                return false;
            }
        }
        if (merlin != null && Reachable.isInteractable(merlin) && !Shop.isOpen()) {
            merlin.interact(actions[1]);
            return true;
        }

        if (Inventory.contains(1831)) {
            Inventory.getFirst(1831).interact(actions[2]);
            return true;
        }

        Movement.walkTo(new WorldPoint(3176, 2987, 0));
        return true;
    }

    private static void initActionNames() {
        actions = new String[3];
        actions[0] = decode("", "");
        actions[1] = decodeAes("", "");
        actions[2] = decodeAes("", "");
    }

    // Base64-decodes the text, then XORs each char with the repeating key
    private static String decode(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : s.toCharArray()) {
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static String decodeAes(String s, String pass) {
        try {
            SecretKeySpec keySpec =
                    new SecretKeySpec(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
