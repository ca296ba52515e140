// Stand-in for Minecraft's data component maps.
package net.minecraft.core.component;

import java.util.*;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();
    private final DataComponentMap defaults;

    public DataComponentMap(DataComponentMap defaults) { this.defaults = defaults; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return values.containsKey(type) || defaults == null ? (T) values.get(type) : defaults.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) { values.put(type, value); }
}
