// Stand-in for the game client: one step of a plug-in, run every game tick unless it sleeps.
package gg.normetro.client.plugins.fw;

import net.unethicalite.client.Static;

public abstract class Task
{
	private int wakeTick = Integer.MIN_VALUE;

	public abstract boolean run();

	// Skipped for the next ticks ticks
	protected void sleep(int ticks)
	{
		wakeTick = Static.getClient().getTickCount() + ticks;
	}

	public boolean isAsleep()
	{
		return Static.getClient().getTickCount() <= wakeTick;
	}
}
