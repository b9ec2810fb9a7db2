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
        if (object == null) {
            objectLocation = null;
            objectId = -1;
            return;
        }

        objectLocation = object.getWorldLocation();
        objectId = object.getId();
    }

    private boolean matchesTrackedObject(TileObject object) {
        return object.getId() == objectId && object.getWorldLocation().equals(objectLocation);
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (pendingReset) {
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
        if (event.getWallObject() == trackedObject) {
            pendingReset = true;
        }
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        if (event.getGameObject() == trackedObject) {
            trackedObject = null;
            lastTick = client.getTickCount();
        }
    }
}
