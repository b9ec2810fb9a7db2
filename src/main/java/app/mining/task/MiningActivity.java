/*
 * Names the activities offered by the activity setting; the tasks compare the configured value
 * against these to decide whether they act.
 */
package app.mining.task;

public enum MiningActivity {
    SANDSTONE,
    GRANITE,
    MOTHERLODE_MINE,
    AMETHYST,
    GUILD_IRON,
    ESSENCE,
    DAEYALT,
    VOLCANIC_ASH,
    SUPERHEAT_MINE,
    GEM_ROCKS,
    BONE_SHARDS
}
