// Stand-in for the game client: a player or NPC; it never moves on its own.
package net.runelite.api;

import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import standin.Entity;

public abstract class Actor extends Entity
{
	@Getter
	@Setter
	private int animation = -1;

	protected Actor(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isMoving()
	{
		return false;
	}
}
