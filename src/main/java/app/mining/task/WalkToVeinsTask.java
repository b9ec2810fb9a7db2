/*
 * Moves an idle player back toward the ore area. It returns false while the player is missing or
 * animating, when a withdrawal is due, when the sack is full or the state is over capacity, or
 * when a reachable vein from findVein is within fifteen tiles. Otherwise it turns run on above
 * thirty energy, then, depending on the configured FloorLevel, either interacts with object
 * veinConstants[5] using action veinStrings[0] or walks to the first walk target of that area.
 * Both of those branches sleep and return true. veinConstants, veinStrings and veinArea are each
 * built once in the static initializer, in that order.
 */
package app.mining.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class WalkToVeinsTask extends MotherlodeMiningTask {

  /**
   * Built after the tables, because its bounds come from veinConstants[8] to veinConstants[11].
   */
  private static final RectangularArea veinArea;

  private static String[] veinStrings;
  private static int[] veinConstants;

  private static void initStrings() {
    // veinConstants[4] is one and veinConstants[0] is zero, so this holds a single action string
    // at index zero.
    veinStrings = new String[veinConstants[4]];
    veinStrings[veinConstants[0]] = decryptDes("",
            "");
  }

  static {
    // initConstants must run first, because both initStrings and the veinArea bounds read
    // veinConstants.
    initConstants();
    initStrings();
    veinArea = new RectangularArea(veinConstants[8], veinConstants[9], veinConstants[10],
            veinConstants[11]);
  }

  @Inject
  public WalkToVeinsTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker state) {
    super(config, plugin, state);
  }

  @Override
  public boolean mine() {
    Player local = Players.getLocal();
    // The outer else returns false for a null or animating player, so this task never interrupts
    // an animation.
    if (local != null && !local.isAnimating()) {
      if (state.shouldWithdraw())
        return (((0x2b ^ 0x3b) & ~(0x37 ^ 0x27)) != 0);
      if (!state.computeSackFull()) {
        if (state.isOverCapacity())
          return (veinConstants[0] != 0);
        TileObject object = findVein();
        // veinConstants[1] is fifteen; a reachable vein within that distance leaves nothing to
        // walk for, so the task returns false.
        if (object != null && object.getWorldLocation().distanceTo(local) <= veinConstants[1]
                && Reachable.isInteractable(object))
          return (veinConstants[0] != 0);
        if (!Movement.shouldWalk())
          return (veinConstants[0] != 0);
        // Run is turned on only when it is off and energy exceeds veinConstants[2], which is
        // thirty; the task does not return here, so the move below still follows.
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > veinConstants[2])
          Movement.toggleRun();
        // On the upper floor, climb first when inside the area by the ground-floor hopper and ladder, or when the varbit is unset
        if (config.mlmArea() == FloorLevel.UPPER_FLOOR
                && (veinArea.contains(local) || Vars.getBit(veinConstants[3]) == 0)) {
          int[] ids = new int[veinConstants[4]];
          ids[veinConstants[0]] = veinConstants[5];
          TileObjects.getNearest(ids).interact(veinStrings[veinConstants[0]]);
          // Sleeps veinConstants[6], which is four, here and veinConstants[7], which is two, after
          // walking; both branches return true because veinConstants[4] is one.
          sleep(veinConstants[6]);
          return (veinConstants[4] != 0);
        } else {
          // Only the first element of getWalkTargets() is used.
          Movement.walkTo(config.mlmArea().getWalkTargets()[veinConstants[0]]);
          sleep(veinConstants[7]);
          return (veinConstants[4] != 0);
        }
      } else
        return (veinConstants[0] != 0);
    } else
      return (veinConstants[0] != 0);
  }

  // Integer table used for area bounds, object ids, indices and thresholds
  private static void initConstants() {
    // Index 0 evaluates to zero, 1 to fifteen, 2 to thirty, 4 to one, 6 to four, 7 to two and 12
    // to eight.
    veinConstants = new int[13];
    veinConstants[0] = (195 + 215 - 355 + 196
            ^ 29 + 51 - -24 + 67) & (0x28 ^ 0x52 ^ (0x70 ^ 0x5a) ^ -" ".length());
    veinConstants[1] = 0x33 ^ 0x43 ^ 60 + 43 - -19 + 5;
    veinConstants[2] = 0x12 ^ 0x35 ^ (0x87 ^ 0xbe);
    veinConstants[3] = ~0x3290 & 0x3ab6;
    veinConstants[4] = " ".length();
    veinConstants[5] = -(~0x64a2 & 0x74ae) & (~0x2580 & 0x7fef);
    veinConstants[6] = 0x84 ^ 0x80;
    veinConstants[7] = "  ".length();
    veinConstants[8] = -(~0x88 & 0x61eb) & (~1 & 0x6fff);
    veinConstants[9] = ~0x28d2 & 0x3efa;
    veinConstants[10] = ~0x7050 & 0x7eff;
    veinConstants[11] = ~0x68c3 & 0x7edf;
    veinConstants[12] = 0x66 ^ 0x6e;
  }

  // DES-decrypts Base64 input with a key derived from the digest of the given key
  private static String decryptDes(String encrypted, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
              MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
              veinConstants[12]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // veinConstants[7] is two, the value of Cipher.DECRYPT_MODE, and veinConstants[12] supplies
      // the eight-byte DES key length used just above.
      cipher.init(veinConstants[7], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
              StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
