/*
 * Looks up the current world in the world list and does nothing if it is a members world.
 * Otherwise it hops to a random normal members world other than the current one, and returns false
 * if none is listed.
 */
package app.mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.World;
import net.unethicalite.api.game.Worlds;

// Every activity is in members' areas: leaves a free world for a members one
@TaskDesc(name = "Switching world")
public class SwitchWorldTask extends Task
{
    @Override
    public boolean run()
    {
        final int currentId = Worlds.getCurrentId();
        // The filter can match only the current world, so a non-null result means that world is
        // members.
        if (Worlds.getRandom(world -> world.getId() == currentId && world.isMembers()) != null)
        {
            return false;
        }

        final World members = Worlds.getRandom(world -> world.isNormal() && world.isMembers() && world.getId() != currentId);
        if (members == null)
        {
            return false;
        }

        Worlds.hopTo(members);
        return true;
    }
}
