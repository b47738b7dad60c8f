// Stand-in for Minecraft 1.20.1: a block state property over the constants of an enum, named as they are saved.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    protected EnumProperty(String name, Class<T> type) { super(name, type, List.of(type.getEnumConstants())); }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) { return new EnumProperty<>(name, type); }

    @Override
    public String m_6940_(T value) { return value.m_7912_(); }
}
