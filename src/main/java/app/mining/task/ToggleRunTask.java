/*
 * Turns run on for activities that do not manage it themselves, once run energy is above 30. The
 * task never turns run off.
 */
package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.util.EnumSet;
import java.util.Set;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Toggling run")
public class ToggleRunTask extends Task
{
    // These activities switch run in their own tasks
    private static final Set<MiningActivity> OWN_RUN_HANDLING =
            EnumSet.of(MiningActivity.SANDSTONE, MiningActivity.GRANITE, MiningActivity.MOTHERLODE_MINE);

    private final SquireMinerConfig config;

    @Inject
    public ToggleRunTask(final SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (OWN_RUN_HANDLING.contains(config.activity()))
        {
            return false;
        }

        // At 31 energy the toggle fires; at 30 it does not. When run is already on it returns
        // early, so toggleRun is only ever used here to switch run on.
        if (Movement.isRunEnabled() || Movement.getRunEnergy() <= 30)
        {
            return false;
        }

        Movement.toggleRun();
        return true;
    }
}
