// Stand-in for Minecraft 1.20.1: a named block state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected Property(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    public String m_61708_() { return name; }

    public Class<T> m_61709_() { return type; }

    public List<T> m_6908_() { return values; }

    public String m_6940_(T value) { return String.valueOf(value); }

    public Optional<T> m_6215_(String text) { return values.stream().filter(value -> m_6940_(value).equals(text)).findFirst(); }

    /**
     * Only the name in this stub; Minecraft's property also prints its value class and possible
     * values.
     */
    @Override
    public String toString() { return name; }
}
