// Stand-in for Minecraft's NBT compound.
package net.minecraft.nbt;
import java.util.*;
public final class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();
    public boolean contains(String key) { return values.containsKey(key); }
    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void putInt(String key, int value) { values.put(key, value); }
    /**
     * Only putInt values count; Minecraft reads any numeric tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Byte b && b != 0; }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Copies nested compounds only; other stored Tags are shared, unlike Minecraft's full
        // copy.
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag c ? c.copy() : v));
        return copy;
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && values.equals(c.values); }
    public String toString() { return values.toString(); }
}
