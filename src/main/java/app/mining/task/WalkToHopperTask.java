/*
 * Walks the player toward the object returned by findDeposit when the shared state says a
 * withdrawal is due and the player is in the restricted region. It returns false when the player
 * is missing, no object is found, or the object is already closer than three tiles, and otherwise
 * returns true. A dialog that can continue is advanced first.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class WalkToHopperTask extends MotherlodeMiningTask {

  /**
   * Holds zero, three and one: the false result, the arrival distance and the true result.
   */
  private static int[] hopperConstants;

  static {
    initConstants();
  }

  @Inject
  public WalkToHopperTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker state) {
    super(config, plugin, state);
  }

  @Override
  public boolean mine() {
    if (!state.shouldWithdraw())
      return (((0x36 ^ 0x22) & ~(0x86 ^ 0xb2)) != 0);
    if (!state.isInRestrictedRegion())
      return (((0x2c ^ 0x3c) & ~(0x3e ^ 0x2e)) != 0);
    Player local = Players.getLocal();
    if (local == null)
      return (hopperConstants[0] != 0);
    // The task advances the dialog without returning, so walking can still happen in the same
    // call.
    if (Dialog.isOpen() && Dialog.canContinue())
      Dialog.continueSpace();
    TileObject object = findDeposit();
    if (object == null)
      return (((0xef ^ 0xc7) & ~(0xe1 ^ 0xc9)) != 0);
    if (object.distanceTo(local.getWorldLocation()) < hopperConstants[1])
      return (((0xa5 ^ 0xaf) & ~(0x83 ^ 0x8d)) != 0);
    if (Movement.shouldWalk()) {
      Movement.walkTo(object);
    }
    // Returns true even when Movement.shouldWalk() blocked the walk, so the task claims the call
    // while the player is still on the way.
    return (hopperConstants[2] != 0);
  }

  private static void initConstants() {
    hopperConstants = new int[3];
    hopperConstants[0] = (0xa2 ^ 0x96) & ~(0x41 ^ 0x75);
    hopperConstants[1] = "   ".length();
    hopperConstants[2] = " ".length();
  }

}
