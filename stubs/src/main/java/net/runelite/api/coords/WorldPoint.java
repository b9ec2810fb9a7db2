// Stand-in for the game client: a tile of the world; distances count tiles (the larger of the x and y gaps).
package net.runelite.api.coords;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.api.Locatable;

@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint point = other.getWorldLocation();
		return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public float distanceToHypotenuse(WorldPoint other)
	{
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	@Override
	public String toString()
	{
		// Prints x,y,plane, which the tests match on; RuneLite's WorldPoint prints WorldPoint(x=…,
		// y=…, plane=…).
		return x + "," + y + "," + plane;
	}
}
