// Stand-in for Minecraft 1.20.1: a compound NBT tag (named tags with typed getters and setters).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep their insertion order here, while Minecraft's compound uses a hash map, so its
     * order is unspecified.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128344_(String key, byte value) { tags.put(key, new ValueTag(1, value)); }
    public void m_128376_(String key, short value) { tags.put(key, new ValueTag(2, value)); }
    public void m_128405_(String key, int value) { tags.put(key, new ValueTag(3, value)); }
    public void m_128356_(String key, long value) { tags.put(key, new ValueTag(4, value)); }
    public void m_128350_(String key, float value) { tags.put(key, new ValueTag(5, value)); }
    public void m_128347_(String key, double value) { tags.put(key, new ValueTag(6, value)); }
    public void m_128359_(String key, String value) { tags.put(key, new ValueTag(8, value)); }
    public void m_128385_(String key, int[] value) { tags.put(key, new ValueTag(11, value)); }
    public void m_128388_(String key, long[] value) { tags.put(key, new ValueTag(12, value)); }
    public void m_128379_(String key, boolean value) { m_128344_(key, (byte) (value ? 1 : 0)); }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public Tag m_128423_(String key) { return tags.get(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public void m_128473_(String key) { tags.remove(key); }

    public boolean m_128425_(String key, int type) {
        int id = tags.containsKey(key) ? tags.get(key).m_7060_() : 0;
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    private Number number(String key) { return tags.get(key) instanceof ValueTag tag && tag.value instanceof Number n ? n : 0; }
    @SuppressWarnings("unchecked") private <T> T value(String key, int type, T fallback) { return tags.get(key) instanceof ValueTag tag && tag.id == type ? (T) tag.value : fallback; }

    public byte m_128445_(String key) { return number(key).byteValue(); }
    public short m_128448_(String key) { return number(key).shortValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { return value(key, 8, ""); }
    public int[] m_128465_(String key) { return value(key, 11, new int[0]); }
    public long[] m_128467_(String key) { return value(key, 12, new long[0]); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type) ? list : new ListTag(); }
    public boolean m_128403_(String key) { return m_128465_(key).length == 4; }

    /**
     * Minecraft throws IllegalArgumentException for a value of another type or an array that does
     * not have four elements. Here a shorter or non-array value throws
     * ArrayIndexOutOfBoundsException, and a longer array is read from its first four elements.
     */
    public UUID m_128342_(String key) {
        int[] parts = m_128465_(key);
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * This prints key=value pairs, unlike Minecraft, which prints SNBT with colons and type
     * suffixes.
     */
    @Override public String toString() { return tags.toString(); }
}
