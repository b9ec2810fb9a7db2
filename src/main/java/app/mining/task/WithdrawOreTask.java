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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing ores", priority = 20, blocking = true)
public class WithdrawOreTask extends MotherlodeMiningTask
{
	private static final int oreId;
	private final WorldPoint workPoint;

	@Inject
	public WithdrawOreTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker state)
	{
		super(config, plugin, state);
		workPoint = new WorldPoint(WithdrawOreTask.intConstants5[0], WithdrawOreTask.intConstants5[1], WithdrawOreTask.intConstants5[2]);
	}

	private static int[] intConstants5;
	private static String[] interactActions;

	// Decrypts a Base64 DES-encrypted string using a key derived from the given secret
	private static String decryptString(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), WithdrawOreTask.intConstants5[7]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(WithdrawOreTask.intConstants5[8], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// Builds the constant table used throughout this task
	private static void initIntConstants() {
		(intConstants5 = new int[9])[0] = ~0x6052 & 0x6ef7;
		WithdrawOreTask.intConstants5[1] = -(~0x521a & 0x5bfb) & (~0x6000 & 0x7ffb);
		WithdrawOreTask.intConstants5[2] = (0x8d ^ 0xb0) & ~(0x29 ^ 0x14);
		WithdrawOreTask.intConstants5[3] = " ".length();
		WithdrawOreTask.intConstants5[4] = -(~0xe2a & 0x5e3b) & (~4 & 0x7eff);
		WithdrawOreTask.intConstants5[5] = -(~0x40c8 & 0x54ff) & (~0x88 & 0x7cfe);
		WithdrawOreTask.intConstants5[6] = 0x22 ^ 0x27;
		WithdrawOreTask.intConstants5[7] = 0x5e ^ 0x56;
		WithdrawOreTask.intConstants5[8] = "  ".length();
	}

	private static void initInteractActions() {
		(WithdrawOreTask.interactActions = new String[WithdrawOreTask.intConstants5[3]])[WithdrawOreTask.intConstants5[2]] = decryptString("", "");
	}

	@Override
	public boolean mine() {
		if (!this.state.isSackFull()) {
			return WithdrawOreTask.intConstants5[2] != 0;
		}
		final int[] array = new int[WithdrawOreTask.intConstants5[3]];
		array[WithdrawOreTask.intConstants5[2]] = WithdrawOreTask.intConstants5[4];
		if (Inventory.contains(array)) {
			return WithdrawOreTask.intConstants5[2] != 0;
		}
		if (Inventory.isFull() || this.state.getTotal() == 0 || this.state.getPendingCount() > WithdrawOreTask.intConstants5[3]) {
			return WithdrawOreTask.intConstants5[2] != 0;
		}
		final int[] array2 = new int[WithdrawOreTask.intConstants5[3]];
		array2[WithdrawOreTask.intConstants5[2]] = WithdrawOreTask.intConstants5[5];
		final TileObject nearest = TileObjects.getNearest(array2);
		if (nearest == null) {
			return WithdrawOreTask.intConstants5[2] != 0;
		}
		if (nearest.distanceTo(Players.getLocal()) > WithdrawOreTask.intConstants5[6]) {
			Movement.walkTo(this.workPoint);
			return WithdrawOreTask.intConstants5[3] != 0;
		}
		nearest.interact(WithdrawOreTask.interactActions[WithdrawOreTask.intConstants5[2]]);
		return WithdrawOreTask.intConstants5[3] != 0;
	}

	static {
		initIntConstants();
		initInteractActions();
		oreId = WithdrawOreTask.intConstants5[5];
	}
}
