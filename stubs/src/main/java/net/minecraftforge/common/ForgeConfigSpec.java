// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values keyed by their dotted path, each with its default, range (null for booleans) and comment. */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Collections.unmodifiableMap(values); }

    /**
     * Forge returns an unmodifiable nested config here, not a flat map keyed by dotted path.
     */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String comment = "";

        public Builder push(String name) { path.add(name); return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(), name, def, null, null); }

        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(), name, def, min, max); }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, min, max);
        }

        private <T, V extends ConfigValue<T>> V add(V v, String name, T def, T min, T max) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            v.path = List.copyOf(full);
            v.comment = comment;
            v.defaultValue = def;
            v.reset();
            v.min = min;
            v.max = max;
            values.put(String.join(".", full), v);
            comment = "";
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new LinkedHashMap<>(values)); }
    }

    public static class ConfigValue<T> {
        public List<String> path;
        public String comment;
        public T defaultValue, min, max;
        private T value;

        /**
         * Returns a value held in memory that add starts at the default; Forge's ConfigValue reads
         * it from the loaded config instead.
         */
        public T get() { return value; }

        public void set(T value) { this.value = value; }

        public void reset() { value = defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
