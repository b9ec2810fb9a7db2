/*
 * Finds the nearest object named Daeyalt Essence that currently offers Mine, so a rock without
 * that action is passed over.
 */
package app.mining.task;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

public class DaeyaltFinder {

    // The daeyalt rock that can be mined now, or null
    public static TileObject find() {
        return TileObjects.getNearest(object -> "Daeyalt Essence".equals(object.getName()) && object.hasAction("Mine"));
    }
}
