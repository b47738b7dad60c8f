// Stand-in for Minecraft 1.20.1: the leaf NBT tags (numbers, strings, arrays) in one class.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override public byte m_7060_() { return id; }
    @Override public Tag m_6426_() { return new ValueTag(id, value instanceof int[] a ? a.clone() : value instanceof long[] a ? a.clone() : value instanceof byte[] a ? a.clone() : value); }
    @Override public boolean equals(Object other) { return other instanceof ValueTag tag && tag.id == id && Objects.deepEquals(tag.value, value); }
    @Override public int hashCode() { return Arrays.deepHashCode(new Object[] {value}); }

    /**
     * Numbers print without SNBT type suffixes and strings without escaping, unlike in Minecraft.
     */
    @Override public String toString() { return value instanceof String ? '"' + value.toString() + '"' : Arrays.deepToString(new Object[] {value}).replaceAll("^\\[|]$", ""); }
}
