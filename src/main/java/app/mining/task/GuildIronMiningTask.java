package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining guild iron")
public class GuildIronMiningTask extends Task
{

    private final SquireMinerConfig config;
    private static final WorldPoint standPoint = new WorldPoint(3021, 9721, 0);
    private static final int[] rockIds = {11364, 11365};
    // Interaction actions, decoded when the class is loaded
    private static String[] actions;

    static {
        initActionNames();
    }

    @Inject
    public GuildIronMiningTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.GUILD_IRON) {
            return false;
        }

        if (Inventory.isFull()) {
            return false;
        }

        if (!standPoint.equals(Players.getLocal().getWorldLocation())) {
            if (Movement.shouldWalk()) {
                Movement.walkTo(standPoint);
            }
            return true;
        }

        if (Players.getLocal().isAnimating()) {
            return false;
        }

        TileObject tileObject = TileObjects.getFirstSurrounding(standPoint, 2, rockIds);
        if (tileObject == null) {
            return false;
        }

        tileObject.interact(actions[0]);
        sleep(2);
        return true;
    }

    private static void initActionNames() {
        actions = new String[1];
        actions[0] = decrypt("", "BoomD");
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
