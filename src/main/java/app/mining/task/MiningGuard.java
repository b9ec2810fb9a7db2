package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class MiningGuard {
    private final SquireMinerConfig config;

    @Inject
    public MiningGuard(SquireMinerConfig config) {
        this.config = config;
    }

    // Always rejects
    public boolean matches(Object tileObject, int id)
    {
        return false;

    }
}
