// Stand-in for Minecraft 1.20.1: the halves a slab block stands in, or both.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * toString gives the upper-case constant here; Minecraft's SlabType gives the lower-case name.
 */
public enum SlabType implements StringRepresentable {
    TOP, BOTTOM, DOUBLE;

    @Override
    public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
}
