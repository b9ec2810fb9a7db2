// Stand-in for the game client: seeded random numbers, so that a run repeats.
package net.unethicalite.api.commons;

import java.util.Random;

public class Rand
{
	private static final Random RANDOM = new Random(7);

	// From min up to, not including, max
	public static int nextInt(int min, int max)
	{
		return min + RANDOM.nextInt(max - min);
	}
}
