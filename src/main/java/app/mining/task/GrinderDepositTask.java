package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Depositing into grinder")
public class GrinderDepositTask extends Task
{
	private int lastActionTick;
	private final SquireMinerConfig config;

	@Inject
	public GrinderDepositTask(SquireMinerConfig config) {
		this.config = config;
	}

	private static int[] intConstants;
	private static String[] interactActions;

	private static void initInteractActions() {
		(GrinderDepositTask.interactActions = new String[GrinderDepositTask.intConstants[3]])[GrinderDepositTask.intConstants[0]] = decryptXor("", "");
		GrinderDepositTask.interactActions[GrinderDepositTask.intConstants[2]] = decryptXor("", "");
	}

	// Decodes a Base64 string and XORs each character with the repeating key
	private static String decryptXor(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = GrinderDepositTask.intConstants[0];
		for (final char c : s.toCharArray()) {
			sb.append((char)(c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			"".length();
			if ("  ".length() == 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	// Builds the constant table used throughout this task
	private static void initIntConstants() {
		(GrinderDepositTask.intConstants = new int[4])[0] = (119 + 68 - 38 + 15 ^ 108 + 148 - 94 + 15) & (49 + 40 - -35 + 8 ^ 118 + 39 - 40 + 28 ^ -" ".length());
		GrinderDepositTask.intConstants[1] = 0xc6 ^ 0x93 ^ (3 ^ 0x52);
		GrinderDepositTask.intConstants[2] = " ".length();
		GrinderDepositTask.intConstants[3] = "  ".length();
	}

	@Override
	public boolean run() {
		if (this.config.activity() != MiningActivity.SANDSTONE) {
			return GrinderDepositTask.intConstants[0] != 0;
		}
		if (this.config.deposit() && Inventory.isFull()) {
			final int tickCount = Static.getClient().getTickCount();
			if (tickCount - this.lastActionTick <= GrinderDepositTask.intConstants[1]) {
				return GrinderDepositTask.intConstants[2] != 0;
			}
			if (Movement.isRunEnabled()) {
				Movement.toggleRun();
				return GrinderDepositTask.intConstants[2] != 0;
			}
			final String[] array = new String[GrinderDepositTask.intConstants[2]];
			array[GrinderDepositTask.intConstants[0]] = GrinderDepositTask.interactActions[GrinderDepositTask.intConstants[0]];
			final TileObject nearest = TileObjects.getNearest(array);
			if (nearest != null && !Players.getLocal().isMoving()) {
				nearest.interact(GrinderDepositTask.interactActions[GrinderDepositTask.intConstants[2]]);
				this.lastActionTick = tickCount;
			}
			return GrinderDepositTask.intConstants[2] != 0;
		}
		return GrinderDepositTask.intConstants[0] != 0;
	}

	static {
		initIntConstants();
		initInteractActions();
	}
}
