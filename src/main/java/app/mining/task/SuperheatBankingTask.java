package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankingTask extends Task {
    private static String[] strings;

    private final int[] bankItemIds = {
            249,
            251,
            253,
            255
    };
    private final int[] superheatItemIds = {
            6332,
            6333
    };
    @Inject
    private SquireMinerConfig config;

    static {
        strings = new String[2];
        strings[0] = decryptString("", "");
        strings[1] = decryptString("", "");
    }

    // Decrypts Base64 cipher text with a key derived from the digest of the given key text.
    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SUPERHEAT_MINE || !Inventory.isFull()) {
            return false;
        }
        String bankLoadout = config.bankLoadout().getSelected();

        if (bankLoadout != null && !bankLoadout.equals(strings[0])) {
            BankLoadout loadout = (BankLoadout) config.bankLoadout().selected(BankLoadout.class);
            if (Bank.isOpen() && !BankLoadouts.withdrawWithRetries(loadout, 5)) {
                Log.info(strings[1]);
                return true;
            }

            final Player myPlayer = Players.getLocal();
            final WorldPoint areaCenter = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();

            if (myPlayer.distanceTo(areaCenter) > 8) {
                Movement.walkTo(areaCenter, false);
                return true;
            }

            Bank.open();
            return true;
        }
        return false;
    }
}
