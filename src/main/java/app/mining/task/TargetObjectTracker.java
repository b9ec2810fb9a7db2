package app.mining.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class TargetObjectTracker {
    private final Client client;
    private TileObject trackedObject;
    private WorldPoint objectLocation;
    private int objectId;
    private boolean pendingReset;
    private int lastTick;

    public int getLastTick() {
        return lastTick;
    }

    @Inject
    public TargetObjectTracker(Client client) {
        this.client = client;
    }

    public TileObject getTrackedObject() {
        return trackedObject;
    }

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned event) {
        WallObject spawned = event.getWallObject();
        if (matchesTrackedObject(spawned)) {
            trackedObject = spawned;
            pendingReset = false;
        }
    }


    public void setTrackedObject(TileObject object) {
        trackedObject = object;
        if (isNull(object)) {
            objectLocation = null;
            objectId = -1;
            return;
        }

        objectLocation = object.getWorldLocation();
        objectId = object.getId();
    }

    private boolean matchesTrackedObject(TileObject object) {
        return isIntEqual(object.getId(), objectId) && isNonZero(object.getWorldLocation().equals(objectLocation) ? 1 : 0);
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (isNonZero(pendingReset ? 1 : 0)) {
            trackedObject = null;
            objectLocation = null;
            objectId = -1;
            pendingReset = false;
            lastTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        pendingReset = true;
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned event) {
        if (isSame(event.getWallObject(), trackedObject)) {
            pendingReset = true;
        }
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        if (isSame(event.getGameObject(), trackedObject)) {
            trackedObject = null;
            lastTick = client.getTickCount();
        }
    }

    private static boolean isNull(TileObject object) {
        return object == null;
    }

    private static boolean isIntEqual(int i, int other) {
        return i == other;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isSame(Object obj, Object otherObj) {
        return obj == otherObj;
    }
}
