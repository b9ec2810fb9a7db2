// Stand-in for the game client: the skills that experience is gained in.
package net.runelite.api;

public enum Skill
{
	MINING,
	/**
	 * Only two skills here, where RuneLite's enum lists them all.
	 */
	MAGIC
}
