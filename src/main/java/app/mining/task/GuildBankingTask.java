package app.mining.task;

import com.google.inject.Inject;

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

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking at guild")
public class GuildBankingTask extends Task
{

    private final SquireMinerConfig config;
    // Interaction actions, decoded when the class is loaded
    private static String[] actions;

    static {
        initActionNames();
    }

    @Inject
    public GuildBankingTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.AMETHYST && config.activity() != MiningActivity.GUILD_IRON) {
            return false;
        }

        if (config.craft() != CraftMode.DISABLE && config.activity() == MiningActivity.AMETHYST) {
            return false;
        }

        if (!Inventory.isFull()) {
            return false;
        }

        if (!Bank.isOpen()) {
            Bank.open();
            return true;
        }

        Set<Item> items = new HashSet<>();
        for (Item item : Inventory.getAll()) {
            if (items.contains(item)) {
                continue;
            }

            if (item.getName().contains(actions[0])) {
                continue;
            }

            items.add(item);
            Bank.depositAll(item.getId());
        }
        return true;
    }

    private static void initActionNames() {
        actions = new String[1];
        actions[0] = decrypt("", "");
    }

    private static String decrypt(String s, String pass) {
        try {
            SecretKeySpec keySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
