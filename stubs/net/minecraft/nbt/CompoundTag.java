// Stand-in for Minecraft's compound tag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, NbtUtils.createUUID(value)); }
    /**
     * A value of another type throws ClassCastException here, while Minecraft returns 0.
     */
    public int getInt(String key) { return (int) values.getOrDefault(key, 0); }
    public String getString(String key) { return (String) values.getOrDefault(key, ""); }
    public boolean getBoolean(String key) { return (boolean) values.getOrDefault(key, false); }
    public Tag get(String key) { return values.get(key) instanceof Tag tag ? tag : null; }
    public boolean hasUUID(String key) { return get(key) instanceof IntArrayTag; }
    public UUID getUUID(String key) { return NbtUtils.loadUUID(get(key)); }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * The element type is ignored here; Minecraft returns an empty list for a non-empty list of
     * another type.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }
}
