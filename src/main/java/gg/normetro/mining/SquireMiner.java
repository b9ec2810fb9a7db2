package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import app.mining.task.HopWorldsTask;
import app.mining.task.MineVeinTask;
import app.mining.task.RepairStrutsTask;
import app.mining.task.WalkToHopperTask;
import app.mining.task.WalkToVeinsTask;
import app.mining.task.DepositOreTask;
import app.mining.task.WithdrawOreTask;
import app.mining.task.GrinderDepositTask;
import app.mining.task.SandstoneMiningTask;
import app.mining.task.SetupTask;
import app.mining.task.CollectOreTask;
import app.mining.task.PlayerAvoidanceHopTask;
import app.mining.task.DropOreTask;
import app.mining.task.ToggleRunTask;
import app.mining.task.ShortcutTask;
import app.mining.task.EquipPickaxeTask;
import app.mining.task.SwitchWorldTask;
import app.mining.task.MiningStateTracker;
import app.mining.task.TargetObjectTracker;
import app.mining.task.RestockTask;
import app.mining.task.BoneShardTask;
import app.mining.task.DaeyaltEssenceTask;
import app.mining.task.BankingTask;
import app.mining.task.EssenceExitTask;
import app.mining.task.EssenceMiningTask;
import app.mining.task.GemRockBankerTask;
import app.mining.task.MiningTask;
import app.mining.task.GuildBankingTask;
import app.mining.task.GuildIronMiningTask;
import app.mining.task.ChiselAmethystTask;
import app.mining.task.MineAmethystTask;
import app.mining.task.ReturnToAreaTask;
import app.mining.task.DepositTask;
import app.mining.task.SuperheatBankingTask;
import app.mining.task.WalkToBankTask;

@PluginDescriptor(name = "Squire Miner", enabledByDefault = false, description = "Mining done easy.")
public class SquireMiner extends SquirePlugin
{
    private final int[] cleanHerbIds;
    @Getter
    private Instant started;
    @Getter
    private int oreMined;
    private final int[] grimyHerbIds;

    private static String[] decodedStrings;

    @Inject
    private EventBus eventBus;

    static {
        initStrings();
    }

    public SquireMiner()
    {
        // Clean herbs
        cleanHerbIds = new int[]{ 249, 251, 253, 255 };
        // Grimy herbs
        grimyHerbIds = new int[]{ 199, 201, 203, 205 };
    }

    @Override
    protected void onStart()
    {
        started = Instant.now();
        overlayManager.add(infoBox);
        stateTracker.reset();
        eventBus.register(stateTracker);
        eventBus.register(objectTracker);
        oreMined = 0;
    }

    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
        eventBus.unregister(stateTracker);
        eventBus.unregister(objectTracker);
    }

    @Inject
    private SquireMinerConfig config;

    public void handleInventory()
    {
        if(Inventory.contains(item -> item.getName().contains(decodedStrings[11]))) {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[10])).interact(decodedStrings[0]);
        }

        if(!Inventory.contains(cleanHerbIds) && Inventory.contains(grimyHerbIds)) {
            Inventory.getFirst(grimyHerbIds).interact(decodedStrings[1]);
        }

        if(Inventory.contains(item -> item.getName().contains(decodedStrings[9])))
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[8])).interact(decodedStrings[2]);

        if(!config.deposit() && Inventory.contains(item -> item.getName().contains(decodedStrings[7]))) {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[6])).interact(decodedStrings[3]);
        }

        // 1939: swamp tar
        if(Inventory.contains(cleanHerbIds) && Inventory.contains(1939)) {
            Inventory.getFirst(cleanHerbIds).useOn(Inventory.getFirst(1939));
        }
        // 946: knife, 6333: teak logs, 6332: mahogany logs
        if(Inventory.contains(946) && Inventory.contains(6333)) {
            Inventory.getFirst(946).useOn(Inventory.getFirst(6333));
        } else if(Inventory.contains(946) && Inventory.contains(6332)) {
            Inventory.getFirst(946).useOn(Inventory.getFirst(6332));
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        final var message = event.getMessage();
        if(message.contains(decodedStrings[4])) {
            oreMined += 1;
        }
        if(message.contains(decodedStrings[5])) {
            oreMined += 2;
        }
    }

    @Inject
    private MiningInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    @Inject
    private MiningStateTracker stateTracker;

    @Inject
    private TargetObjectTracker objectTracker;

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[]{
                GrinderDepositTask.class,
                SandstoneMiningTask.class,
                SetupTask.class,
                WalkToVeinsTask.class,
                MineVeinTask.class,
                WalkToHopperTask.class,
                DepositTask.class,
                WithdrawOreTask.class,
                DepositOreTask.class,
                RepairStrutsTask.class,
                HopWorldsTask.class,
                MiningTask.class,
                RestockTask.class,
                MineAmethystTask.class,
                GuildBankingTask.class,
                ChiselAmethystTask.class,
                EssenceMiningTask.class,
                EssenceExitTask.class,
                BankingTask.class,
                DropOreTask.class,
                ToggleRunTask.class,
                EquipPickaxeTask.class,
                ShortcutTask.class,
                GuildIronMiningTask.class,
                CollectOreTask.class,
                SuperheatBankingTask.class,
                WalkToBankTask.class,
                PlayerAvoidanceHopTask.class,
                ReturnToAreaTask.class,
                SwitchWorldTask.class,
                GemRockBankerTask.class,
                BoneShardTask.class,
                DaeyaltEssenceTask.class
        };
    }
    private static String decryptDes(String data, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    private static String xorDecode(String data, String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = 0;

        for (final char c : data.toCharArray())
        {
            builder.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;
        }

        return String.valueOf(builder);
    }
    private static String decryptWithDigestKey(String data, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    private static void initStrings()
    {
        decodedStrings = new String[12];
        decodedStrings[0] = xorDecode("", "");
        decodedStrings[1] = xorDecode("", "");
        decodedStrings[2] = xorDecode("", "");
        decodedStrings[3] = decryptWithDigestKey("", "");
        decodedStrings[4] = xorDecode("", "");
        decodedStrings[5] = xorDecode("", "");
        decodedStrings[6] = decryptDes("", "");
        decodedStrings[7] = decryptWithDigestKey("", "");
        decodedStrings[8] = decryptWithDigestKey("", "");
        decodedStrings[9] = decryptWithDigestKey("", "");
        decodedStrings[10] = decryptDes("", "");
        decodedStrings[11] = decryptDes("", "");
    }
}
