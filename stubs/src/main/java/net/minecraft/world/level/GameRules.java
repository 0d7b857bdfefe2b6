// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** Daylight cycle. */
    public static final Key<Boolean> f_46140_ = new Key<>(true);
    /** Random tick speed. */
    public static final Key<Integer> f_46143_ = new Key<>(3);

    private final Map<Key<?>, Object> values = new HashMap<>();

    public boolean m_46207_(Key<Boolean> key) { return get(key); }

    public int m_46215_(Key<Integer> key) { return get(key); }

    /**
     * Only in this stub; Minecraft sets values through each key's rule object.
     */
    public <T> void set(Key<T> key, T value) { values.put(key, value); }

    @SuppressWarnings("unchecked")
    private <T> T get(Key<T> key) { return (T) values.getOrDefault(key, key.defaultValue); }

    public static final class Key<T> {
        private final T defaultValue;

        private Key(T defaultValue) { this.defaultValue = defaultValue; }
    }
}
