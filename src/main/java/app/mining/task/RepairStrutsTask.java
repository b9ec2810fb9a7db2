/*
 * Runs one step of a repair routine each time mine() is called. It stops early unless the shared
 * MiningStateTracker reports pending work and a deposit is due, at least two objects named
 * decodedStrings[0] are present, and the player is free to walk. Without item 2347 in the
 * inventory, it first makes room by dropping item 12011 when the inventory is full, then walks to
 * or interacts with the object named decodedStrings[1] near strutsPoint. With the item, it walks
 * to or interacts with the object named decodedStrings[3], walking to backupPoint when that object
 * is far away. Object names and actions come from decodedStrings, which is filled once in the
 * static initializer from the integer table intConstants3.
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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MotherlodeMiningTask {

  /**
   * The plane argument masks a value with its own complement, so it is zero; the same holds for
   * backupPoint.
   */
  private final WorldPoint strutsPoint = new WorldPoint(3752, 5673,
          ((0x20 ^ 0x11) & ~(0x3e ^ 0xf)));
  private final WorldPoint backupPoint = new WorldPoint(3741, 5667,
          ((0x53 ^ 0x41) & ~(0x6a ^ 0x78)));

  /**
   * Holds five names and actions at indices 0 to 4; a slot stays null if its decryption failed.
   */
  private static String[] decodedStrings;
  private static int[] intConstants3;

  private static boolean isLess(int a, int b) {
    return a < b;
  }

  static {
    // initConstants must run first, because initStrings sizes and indexes its array through
    // intConstants3.
    initConstants();
    initStrings();
  }

  @Inject
  public RepairStrutsTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker state) {
    super(config, plugin, state);
  }

  @Override
  public boolean mine() {
    // intConstants3[2] is zero, so every exit that reads it returns false, meaning no action was
    // taken; exits reading intConstants3[5], which is one, return true.
    if (state.getPendingCount() == 0)
      return (intConstants3[2] != 0);
    if (!state.shouldDeposit())
      return (intConstants3[2] != 0);
    // " ".length() is one, so each lookup array holds a single name or id, and its index
    // expression is zero.
    String[] names = new String[" ".length()];
    names[((0x2 ^ 0x2b) & ~(0x3c ^ 0x13))] = decodedStrings[((0xbe ^ 0x85) & ~(0x59 ^ 0x22))];
    // With fewer than two matching objects, the masked return expression is zero and the task
    // returns false.
    if (TileObjects.getAll(names).size() < "  ".length())
      return (((0x64 ^ 0x4) & ~(0xfb ^ 0x9b)) != 0);
    if (!Movement.shouldWalk())
      return (intConstants3[2] != 0);
    Player local = Players.getLocal();

    int[] itemIds = new int[" ".length()];
    itemIds[intConstants3[2]] = 2347;
    if (!Inventory.contains(itemIds)) {
      // Dropping happens only when the inventory is full and holds 12011, and that call then ends
      // with true; a full inventory without 12011 falls through to the object lookup.
      if (Inventory.isFull()) {
        int[] dropIds = new int[" ".length()];
        dropIds[intConstants3[2]] = 12011;
        if (Inventory.contains(dropIds)) {
          Inventory.getFirst(dropIds).drop();
          return (intConstants3[5] != 0);
        }
      }
      String[] targetNames = new String[" ".length()];
      targetNames[intConstants3[2]] = decodedStrings[" ".length()];
      // The nearest object is measured from strutsPoint rather than from the player.
      TileObject nearest = TileObjects.getNearest(strutsPoint, targetNames);
      if (nearest == null)
        return (intConstants3[2] != 0);
      // Beyond two tiles the task walks to strutsPoint; otherwise it interacts using action
      // decodedStrings[2], since intConstants3[6] is two.
      if (nearest.distanceTo(local) > "  ".length()) {
        Movement.walkTo(this.strutsPoint);
        return (intConstants3[5] != 0);
      }
      nearest.interact(decodedStrings[intConstants3[6]]);
      return (intConstants3[5] != 0);
    }
    String[] targetNames = new String[" ".length()];
    targetNames[((0x0 ^ 0x37) & ~(0x3f ^ 0x8))] = decodedStrings[intConstants3[9]];
    TileObject nearest = TileObjects.getNearest(targetNames);
    if (nearest == null)
      return (((0x30 ^ 0x20) & ~(0x9a ^ 0x8a)) != 0);
    // intConstants3[10] is eight, so beyond eight tiles the task walks to backupPoint; otherwise
    // it interacts with action decodedStrings[4], since intConstants3[11] is four.
    if (nearest.distanceTo(local) > intConstants3[10]) {
      Movement.walkTo(backupPoint);
      return (intConstants3[5] != 0);
    }
    nearest.interact(decodedStrings[intConstants3[11]]);
    return (intConstants3[5] != 0);
  }

  private static void initStrings() {
    // intConstants3[12] is five, and the slots written use indices 2, 5, 6, 9 and 11, which
    // evaluate to 0, 1, 2, 3 and 4.
    decodedStrings = new String[intConstants3[12]];
    decodedStrings[intConstants3[2]] = decodeXor("", "");
    decodedStrings[intConstants3[5]] = decryptDes("",
            "");
    decodedStrings[intConstants3[6]] = decryptDes("",
            "");
    decodedStrings[intConstants3[9]] = decodeXor("", "");
    decodedStrings[intConstants3[11]] = decryptDes("",
            "");
  }

  // Integer table used for coordinates, item ids, indices and thresholds
  private static void initConstants() {
    // Index 2 evaluates to zero, 5 to one, 6 to two, 9 to three, 10 to eight, 11 to four and 12 to
    // five.
    intConstants3 = new int[13];
    intConstants3[0] = -(~0xbc4 & 0x5bcc) & (~0x2040 & 0x7eef);
    intConstants3[1] = ~0x4846 & 0x5e6f;
    intConstants3[2] = (0x11 ^ 0x4 ^ (0x1d ^ 0x69)) & (211 + 159 - 313 + 181 ^ 84 + 37 - 11 + 33
            ^ -" ".length());
    intConstants3[3] = ~0x3002 & 0x3e9f;
    intConstants3[4] = ~0x294c & 0x3f6f;
    intConstants3[5] = " ".length();
    intConstants3[6] = "  ".length();
    intConstants3[7] = -(~0x492a & 0x7fff) & (~0x4000 & 0x7fff);
    intConstants3[8] = -(~0xcda & 0x4ddf) & (~0x1010 & 0x7fff);
    intConstants3[9] = "   ".length();
    intConstants3[10] = 0x16 ^ 0x1e;
    intConstants3[11] = 0xb9 ^ 0x88 ^ (0x74 ^ 0x41);
    intConstants3[12] = 0x2e ^ 0x2b;
  }

  // Base64-decodes the input, then XORs it with the repeating key
  private static String decodeXor(String encoded, String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
    StringBuilder sb = new StringBuilder();
    // Key characters repeat through keyIndex modulo the key length; with a three-character key,
    // the fourth character reuses the first key character. The XOR works on UTF-16 chars after
    // UTF-8 decoding, not on raw bytes.
    char[] keyChars = key.toCharArray();
    int keyIndex = intConstants3[2];
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = intConstants3[2];
    while (isLess(index, length)) {
      char c = chars[index];
      sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      "".length();
      keyIndex++;
      index++;
      "".length();
      if ("  ".length() > (0xe ^ 0x2f ^ (0x80 ^ 0xa5)))
        return null;
    }
    return String.valueOf(sb);
  }

  // DES-decrypts Base64 input with a key derived from the digest of the given key
  private static String decryptDes(String encrypted, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
              MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
              intConstants3[10]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // intConstants3[6] is two, the value of Cipher.DECRYPT_MODE.
      cipher.init(intConstants3[6], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
              StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
