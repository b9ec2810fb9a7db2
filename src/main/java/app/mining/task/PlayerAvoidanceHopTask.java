package app.mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class PlayerAvoidanceHopTask extends Task {
    private static String[] strings;
    private final SquireMinerConfig config;

    static {
        strings = new String[1];
        strings[0] = decodeString("", "");
    }

    @Inject
    public PlayerAvoidanceHopTask(SquireMinerConfig config) {
        this.config = config;
    }

    // Base64-decodes the text, then XORs each character with the repeating key.
    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.VOLCANIC_ASH) {
            return false;
        }
        Player otherPlayer = Players.getNearest(player -> player != Players.getLocal() && isKnownAnimation(player.getAnimation()));
        if (otherPlayer == null) {
            return false;
        }

        Worlds.hopTo(Worlds.getRandom(w -> w.isNormal() && w.isMembers() && w.getId() != Worlds.getCurrentId()));
        sleep(4);
        return true;
    }

    public boolean isKnownAnimation(final int animation) {
        for (final Field declaredField : AnimationID.class.getDeclaredFields()) {
            if (declaredField.getName().startsWith(strings[0])) {
                try {
                    if (declaredField.getInt(null) == animation) {
                        return true;
                    }
                }
                catch (final IllegalAccessException ignored) {
                }
            }
        }
        return false;
    }

}
