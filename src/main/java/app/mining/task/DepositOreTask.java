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
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Depositing ores", priority = 19, blocking = true)
public class DepositOreTask extends MotherlodeMiningTask
{
	private final int[] depositIds;

	@Inject
	public DepositOreTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker state)
	{
		super(config, plugin, state);
		depositIds = new int[intConstants4[0]];
		depositIds[intConstants4[1]] = intConstants4[2];
		depositIds[intConstants4[3]] = intConstants4[4];
		depositIds[intConstants4[5]] = intConstants4[6];
		depositIds[intConstants4[7]] = intConstants4[8];
		depositIds[intConstants4[9]] = intConstants4[10];
		depositIds[intConstants4[11]] = intConstants4[12];
		depositIds[intConstants4[13]] = intConstants4[14];
		depositIds[intConstants4[15]] = intConstants4[16];
		depositIds[intConstants4[17]] = intConstants4[18];
		depositIds[intConstants4[19]] = intConstants4[20];
		depositIds[intConstants4[21]] = intConstants4[22];
	}

	private static int[] intConstants4;
	private static String[] interactActions;

	// Builds the constant table used throughout this task
	private static void initIntConstants() {
		(intConstants4 = new int[25])[0] = 0x9c ^ 0x97;
		DepositOreTask.intConstants4[1] = (0x43 ^ 3 ^ (0x4a ^ 0x12)) & (36 + 40 - 29 + 134 ^ 33 + 30 - -31 + 79 ^ -" ".length());
		DepositOreTask.intConstants4[2] = -(~0x20c0 & 0x22cb) & (~0x4000 & 0x43cf);
		DepositOreTask.intConstants4[3] = " ".length();
		DepositOreTask.intConstants4[4] = ~0x1100 & 0x3fec;
		DepositOreTask.intConstants4[5] = "  ".length();
		DepositOreTask.intConstants4[6] = -(~0xb10 & 0x7f52) & (~0x800 & 0x7dfd);
		DepositOreTask.intConstants4[7] = "   ".length();
		DepositOreTask.intConstants4[8] = ~0x3240 & 0x33ff;
		DepositOreTask.intConstants4[9] = 0xe2 ^ 0xbe ^ (0xf0 ^ 0xa8);
		DepositOreTask.intConstants4[10] = ~0x20 & 0x1e1;
		DepositOreTask.intConstants4[11] = 6 ^ 3;
		DepositOreTask.intConstants4[12] = -(~0x162 & 0x7d7f) & (~0 & 0x7ddf);
		DepositOreTask.intConstants4[13] = 0xe2 ^ 0x86 ^ (0x78 ^ 0x1a);
		DepositOreTask.intConstants4[14] = ~0x1800 & 0x1e57;
		DepositOreTask.intConstants4[15] = 0x93 ^ 0xb6 ^ (0x9c ^ 0xbe);
		DepositOreTask.intConstants4[16] = ~0x808 & 0xe5d;
		DepositOreTask.intConstants4[17] = 0x6c ^ 0x7f ^ (0x16 ^ 0xd);
		DepositOreTask.intConstants4[18] = ~0x21a8 & 0x27fb;
		DepositOreTask.intConstants4[19] = 0x6c ^ 0x65;
		DepositOreTask.intConstants4[20] = -(89 + 32 - 103 + 117) & (~0x108 & 0x7df);
		DepositOreTask.intConstants4[21] = 38 + 135 - 119 + 130 ^ 167 + 170 - 249 + 90;
		DepositOreTask.intConstants4[22] = -(~0x248 & 0x6ae9) & (~0x100 & 0x6fff);
		DepositOreTask.intConstants4[23] = ~0x4004 & 0x6eef;
		DepositOreTask.intConstants4[24] = -(~0x6cc8 & 0x7eef) & (~0x808 & 0x7f7f);
	}

	private static void initInteractActions() {
		(DepositOreTask.interactActions = new String[DepositOreTask.intConstants4[3]])[DepositOreTask.intConstants4[1]] = decryptString("", "");
	}

	// Decrypts a Base64 DES-encrypted string using a key derived from the given secret
	private static String decryptString(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), DepositOreTask.intConstants4[17]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(DepositOreTask.intConstants4[5], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean mine() {
		if (!this.state.isSackFull()) {
			return DepositOreTask.intConstants4[1] != 0;
		}
		if (!Inventory.contains(item -> MiningStateTracker.oreIds.contains(item.getId()))) {
			if (this.state.getTotal() == 0) {
				this.state.setSackFull(DepositOreTask.intConstants4[1] != 0);
			}
			return DepositOreTask.intConstants4[1] != 0;
		}
		final int[] array = new int[DepositOreTask.intConstants4[3]];
		array[DepositOreTask.intConstants4[1]] = DepositOreTask.intConstants4[23];
		if (Inventory.contains(array)) {
			Inventory.dropAll(array);
			return DepositOreTask.intConstants4[3] != 0;
		}
		if (DepositBox.isOpen()) {
			DepositBox.depositAllItems(this.depositIds);
			return DepositOreTask.intConstants4[3] != 0;
		}
		final int[] array3 = new int[DepositOreTask.intConstants4[3]];
		array3[DepositOreTask.intConstants4[1]] = DepositOreTask.intConstants4[24];
		final TileObject nearest = TileObjects.getNearest(array3);
		if (nearest == null) {
			return DepositOreTask.intConstants4[1] != 0;
		}
		if (!Reachable.isInteractable(nearest)) {
			Movement.walkTo(nearest);
			return DepositOreTask.intConstants4[3] != 0;
		}
		if (Movement.shouldWalk()) {
			nearest.interact(DepositOreTask.interactActions[DepositOreTask.intConstants4[1]]);
		}
		return DepositOreTask.intConstants4[3] != 0;
	}

	static {
		initIntConstants();
		initInteractActions();
	}
}
