package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing in hopper", priority = 8)
public class DepositTask extends MotherlodeMiningTask
{
    private static final int PAY_DIRT_ID = 12011;

    private static final String ITEM_OPTION = decrypt("", "");

    private static final String OBJECT_OPTION = decrypt("", "");

    @Inject
    public DepositTask(final SquireMinerConfig config, final SquireMiner plugin, final MiningStateTracker tracker)
    {
        super(config, plugin, tracker);
    }

    // Decrypts Base64 DES text with a key derived from the digest of the given key
    private static String decrypt(final String encoded, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean mine()
    {
        if (!state.shouldWithdraw() || !state.isInRestrictedRegion())
        {
            return false;
        }

        if (!state.isPendingEmpty())
        {
            return false;
        }

        if (state.isOverCapacity() && Inventory.contains(PAY_DIRT_ID))
        {
            Inventory.getFirst(PAY_DIRT_ID).interact(ITEM_OPTION);
            return true;
        }

        final TileObject deposit = this.findDeposit();

        if (deposit == null)
        {
            return false;
        }

        deposit.interact(OBJECT_OPTION);
        sleep(4);
        return true;
    }
}
