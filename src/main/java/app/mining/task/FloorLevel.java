/*
 * Pairs each motherlode floor with the rectangle its veins lie in and the points to walk to for
 * them. The varargs constructor lets a floor list several targets, though each floor here has one.
 */
package app.mining.task;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

// The two floors of the motherlode mine: where their veins are, and where to walk to reach them
@Getter
public enum FloorLevel {
    LOWER_FLOOR(new RectangularArea(3720, 5640, 3739, 5659), new WorldPoint(3731, 5650, 0)),
    UPPER_FLOOR(new RectangularArea(3748, 5677, 3765, 5690), new WorldPoint(3757, 5683, 0));

    private final RectangularArea area;
    private final WorldPoint[] walkTargets;

    FloorLevel(RectangularArea area, WorldPoint... walkTargets) {
        this.area = area;
        this.walkTargets = walkTargets;
    }
}
