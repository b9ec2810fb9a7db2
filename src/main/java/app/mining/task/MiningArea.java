/*
 * Wraps a rectangle of the quarry and exposes only its centre and a containment test. SOUTH_FOUR
 * spans x 3165 to 3168 and y 2908 to 2912.
 */
package app.mining.task;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

// The quarry around the four rocks that MiningTask works
public enum MiningArea {
    SOUTH_FOUR(new RectangularArea(3165, 2908, 3168, 2912));

    private final RectangularArea area;

    MiningArea(RectangularArea area) {
        this.area = area;
    }

    public WorldPoint getCenter() {
        return area.getCenter();
    }

    public boolean contains(WorldPoint point) {
        return area.contains(point);
    }
}
