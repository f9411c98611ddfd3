/*
 * Tracks per-UUID rate limits: trigger records the current time, isReady tells whether the
 * duration has passed since then, and remainingMillis gives the wait left.
 */
package github.com.itzW0lfff.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Cooldown {

    private final long durationMillis;
    private final Map<UUID, Long> lastUse = new HashMap<>();

    public Cooldown(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public boolean isReady(UUID id) {
        Long last = lastUse.get(id);
        return last == null || System.currentTimeMillis() - last >= durationMillis;
    }

    public void trigger(UUID id) {
        lastUse.put(id, System.currentTimeMillis());
    }

    public long remainingMillis(UUID id) {
        Long last = lastUse.get(id);
        if (last == null) return 0L;
        // With a duration of 1500 and a trigger 400 ms ago, this gives 1100. Once the cooldown has
        // elapsed, Math.max returns 0.
        return Math.max(0L, durationMillis - (System.currentTimeMillis() - last));
    }
}
