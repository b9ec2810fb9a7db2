package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class MiningTask extends Task
{
	private static String[] decodedStrings;

	private static int[] constants;

	// Shared pool of numeric values (indices, item/object ids, coordinates).
	private static void initConstants() {
		constants = new int[31];

		constants[0] = 0x33 ^ 0x37;
		constants[1] = (19 + 143 - 158 + 177 ^ 165 + 69 - 120 + 59) & (0x7c ^ 0xe ^ (0x22 ^ 0x48) ^ -" ".length());
		constants[2] = ~0x5820 & 0x5f3f;
		constants[3] = " ".length();
		constants[4] = ~0x78d6 & 0x7ff7;
		constants[5] = "  ".length();
		constants[6] = -(~0x1442 & 0x7cdb) & (~0x1000 & 0x7fbb);
		constants[7] = "   ".length();
		constants[8] = ~0x20da & 0x27ff;
		constants[9] = -(~0x296c & 0x3f6d) & (~0 & 0x7f59);
		constants[10] = 0x83 ^ 0x89;
		constants[11] = 0x13 ^ 0x1f;
		constants[12] = 0xcc ^ 0xad ^ (0x2c ^ 0x42);
		constants[13] = -(~0x2804 & 0x7b87) & (~0x2020 & 0x7fff);
		constants[14] = ~0x24a2 & 0x2ffe;
		constants[15] = ~0x1084 & 0x3cff;
		constants[16] = -(~0x21c & 0x76bf) & (~0 & 0x7fff);
		constants[17] = -(~0xd01 & 0x4da3) & (~0x3400 & 0x7fff);
		constants[18] = ~0x1180 & 0x1ddf;
		constants[19] = -(~0x2b14 & 0x7fb5) & (~0 & 0x5fff);
		constants[20] = ~0x228c & 0x2eec;
		constants[21] = -(~0x3a62 & 0x3eea) & (~0x3008 & 0x3fef);
		constants[22] = ~0x2080 & 0x2cde;
		constants[23] = 0x20 ^ 0x25;
		constants[24] = 0x82 ^ 0xb3 ^ (0x36 ^ 1);
		constants[25] = ~0xa7e & 0x1eff;
		constants[26] = ~0x2309 & 0x27e9;
		constants[27] = 0xae ^ 0xa9;
		constants[28] = 86 + 139 - 195 + 111 ^ 131 + 109 - 197 + 90;
		constants[29] = 0xd ^ 4;
		constants[30] = 0x32 ^ 0x39;
	}

	private static void initStrings() {
		decodedStrings = new String[constants[11]];
		decodedStrings[constants[1]] = decryptDes("",
				"");
		decodedStrings[constants[3]] = MiningTask.decryptWithDigestKey("", "");
		decodedStrings[constants[5]] = MiningTask.decryptWithDigestKey("",
				"");
		decodedStrings[constants[7]] = MiningTask.decryptWithDigestKey("", "");
		decodedStrings[constants[0]] = MiningTask.decryptWithDigestKey("", "");
		decodedStrings[constants[23]] = MiningTask.decryptDes("", "");
		decodedStrings[constants[24]] = MiningTask.decryptDes("", "");
		decodedStrings[constants[27]] = MiningTask.xorDecode("", "");
		decodedStrings[constants[28]] = MiningTask.decryptDes("",
				"");
		decodedStrings[constants[29]] = MiningTask.decryptDes("", "");
		decodedStrings[constants[10]] = MiningTask.decryptDes("", "");
		decodedStrings[constants[30]] = MiningTask.decryptDes("", "");
	}

	private final int[] waterskinIds;
	private final SquireMinerConfig config;

	private final SquireMiner miner;

	static {
		MiningTask.initConstants();
		MiningTask.initStrings();
	}

	private static boolean lessThan(final int a, final int b) {
		return a < b;
	}

	private static String decryptDes(final String encoded,
			final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)), constants[28]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptWithDigestKey(final String encoded,
			final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest
					.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Subscribe
	public void onChatMessage(final ChatMessage e) {
		final String message = e.getMessage();
		if (message.contains(decodedStrings[constants[27]])) {
			this.interacting = (constants[3] != 0);
			if (Movement.isRunEnabled()) {
				sleep(constants[3]);
			} else {
				sleep(constants[5]);
			}
		}
		if (message.contains(decodedStrings[constants[28]])) {
			this.chatPaused = (constants[1] != 0);
		}
		if (message.contains(decodedStrings[constants[29]])) {
			this.chatPaused = (constants[3] != 0);
		}
	}

	private static String xorDecode(String s, final String k) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder decoded = new StringBuilder();
		final char[] keyChars = k.toCharArray();
		int keyIndex = constants[1];
		char[] array;
		for (int length = (array = s.toCharArray()).length, j = constants[1]; lessThan(j, length); j++) {
			final char c = array[j];
			decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(decoded);
	}

	private WorldPoint getLocalLocation() {
		return Players.getLocal().getWorldLocation();
	}

	private boolean chatPaused;
	private boolean interacting;
	private int idleTicks;

	private boolean isIdle(final Player player) {
		return ((player.getAnimation() == constants[25] || player.getAnimation() == constants[26])
				? constants[1] : constants[3]) != 0;
	}

	@Override
	public boolean run()
	{
		if (this.config.activity() != MiningActivity.GRANITE) {
			return constants[1] != 0;
		}
		if (this.config.waterskins() != 0 && !Inventory.contains(this.waterskinIds)) {
			int[] equipmentIds = new int[constants[3]];
			equipmentIds[constants[1]] = constants[9];
			if (!Equipment.contains(equipmentIds)) {
				System.out.println(decodedStrings[constants[1]]);
				return constants[1] != 0;
			}
		}

		int[] array = new int[constants[3]];
		array[constants[1]] = constants[2];
		if (Inventory.getCount(array) > this.config.waterskins()) {
			Inventory.getFirst(array).interact(decodedStrings[constants[3]]);
			return constants[3] != 0;
		}

		if (Inventory.getFreeSlots() <= constants[5]
				&& Inventory.contains(item -> item.getName().contains(decodedStrings[constants[30]]))) {
			Inventory.dropAll(item -> item.getName().contains(decodedStrings[constants[10]]));
		}

		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > constants[10]) {
			Movement.toggleRun();
			return constants[3] != 0;
		}

		if (Dialog.canContinue()) {
			Dialog.continueSpace();
			return constants[1] != 0;
		}

		final Player local = Players.getLocal();
		if (local == null) {
			return constants[1] != 0;
		}

		if (this.idleTicks >= constants[11]
				&& local.distanceTo(MiningArea.SOUTH_FOUR.getCenter()) <= constants[12]) {
			Log.info(decodedStrings[constants[5]]);
			this.chatPaused = (constants[3] != 0);
		}

		if (!Inventory.isFull()
				&& (!local.isAnimating() || isIdle(local))) {
			final List<TileObject> firstRock = TileObjects
					.getAt(new WorldPoint(constants[13], constants[14], constants[1]), new int[] { constants[15] });
			final List<TileObject> secondRock = TileObjects
					.getAt(new WorldPoint(constants[13], constants[16], constants[1]), new int[] { constants[15] });
			final List<TileObject> thirdRock = TileObjects
					.getAt(new WorldPoint(constants[13], constants[17], constants[1]), new int[] { constants[15] });
			final List<TileObject> fourthRock = TileObjects
					.getAt(new WorldPoint(constants[18], constants[19], constants[1]), new int[] { constants[15] });
			final TileObject rock = TileObjects.getNearest(object -> object.getId() == constants[15]
					&& MiningArea.SOUTH_FOUR.contains(object.getWorldLocation()));
			if (rock == null) {
				Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
				return constants[3] != 0;
			} else if (!Reachable.isInteractable(rock)) {
				Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
				return constants[3] != 0;
			}
			if (this.chatPaused && Players.getLocal().isAnimating()) {
				return constants[1] != 0;
			}
			// Each standing spot mines the rock of the next spot in the rotation.
			final WorldPoint firstSpot = new WorldPoint(constants[22], constants[14], constants[1]);
			if ((this.getLocalLocation().equals(firstSpot) && this.interacting)
					|| this.chatPaused
					|| firstSpot.distanceTo2D(this.getLocalLocation()) > constants[11]) {
				sleep(constants[23]);
				this.interacting = (constants[1] != 0);
				this.miner.handleInventory();
				if (!secondRock.isEmpty()) {
					secondRock.get(constants[1]).interact(decodedStrings[constants[7]]);
				}
				return constants[1] != 0;
			} else if (this.getLocalLocation().equals(new WorldPoint(constants[22], constants[16], constants[1]))
					&& this.interacting) {
				this.interacting = (constants[1] != 0);
				this.chatPaused = (constants[1] != 0);
				this.miner.handleInventory();
				if (!thirdRock.isEmpty()) {
					thirdRock.get(constants[1]).interact(decodedStrings[constants[0]]);
				}
				return constants[1] != 0;
			} else if (this.getLocalLocation().equals(new WorldPoint(constants[22], constants[17], constants[1]))
					&& this.interacting) {
				this.interacting = (constants[1] != 0);
				this.chatPaused = (constants[1] != 0);
				this.miner.handleInventory();
				if (!fourthRock.isEmpty()) {
					fourthRock.get(constants[1]).interact(decodedStrings[constants[23]]);
				}
				return constants[1] != 0;
			} else if (this.getLocalLocation().equals(new WorldPoint(constants[18], constants[17], constants[1]))
					&& this.interacting) {
				this.interacting = (constants[1] != 0);
				this.chatPaused = (constants[1] != 0);
				this.miner.handleInventory();
				if (!firstRock.isEmpty()) {
					firstRock.get(constants[1]).interact(decodedStrings[constants[24]]);
				}
				return constants[1] != 0;
			}
		} else {
			return constants[1] != 0;
		}
		return constants[3] != 0;
	}

	@Subscribe
	public void onGameTick(final GameTick e) {
		this.idleTicks += constants[3];
	}

	@Subscribe
	public void onExperienceGained(ExperienceGained e) {
		if (e.getSkill() == Skill.MINING) {
			this.idleTicks = constants[1];
		}
	}

	@Inject
	public MiningTask(final SquireMiner miner, final SquireMinerConfig config) {
		int[] items = new int[constants[0]];
		items[constants[1]] = constants[2];
		items[constants[3]] = constants[4];
		items[constants[5]] = constants[6];
		items[constants[7]] = constants[8];
		this.waterskinIds = items;
		this.idleTicks = constants[1];
		this.chatPaused = (constants[3] != 0);
		this.miner = miner;
		this.config = config;
	}
}
