// Stand-in for the game client: a few mining animations.
package net.runelite.api;

public final class AnimationID
{
	public static final int MINING_BRONZE_PICKAXE = 625;
	public static final int MINING_IRON_PICKAXE = 626;
	public static final int MINING_STEEL_PICKAXE = 627;
	public static final int MINING_RUNE_PICKAXE = 624;
}
