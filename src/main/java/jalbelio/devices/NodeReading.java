/*
 * An immutable snapshot of one aura node: its position, capacity and charge as aspect amounts, its
 * type, its modifier, and whether it came from a live block entity. of copies a loaded block
 * entity, read rebuilds a reading from a saved tag, and save writes the keys that read expects
 * plus a "Live" flag.
 */
package jalbelio.devices;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

/** A node as last read, either live from a loaded chunk or from saved chunk data. */
public record NodeReading(BlockPos pos, AspectAmounts capacity, AspectAmounts charge, AuraNodeType type, AuraNodeModifier modifier, boolean live) {

    public static NodeReading of(AuraNodeBlockEntity node) {
        // Readings built from a block entity are always live, with capacity from base() and charge
        // from aspects().
        return new NodeReading(node.m_58899_(), node.base(), node.aspects(), node.nodeType(), node.nodeModifier(), true);
    }

    public static NodeReading read(CompoundTag tag, boolean live) {
        // Capacity sits under "AspectsBase", while charge uses AspectNbt's default key.
        AspectAmounts base = AspectNbt.read(tag, "AspectsBase", TCAspects.catalog()).amounts();
        AspectAmounts charge = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        // No saved capacity: take the charge as capacity.
        if (base.isEmpty()) {
            base = charge.copy();
        }
        // A missing "modifier" key becomes -1, which is the same byte save writes for a null
        // modifier.
        return new NodeReading(new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z")), base, charge,
                AuraNodeType.fromId(tag.m_128445_("type")),
                AuraNodeModifier.fromId(tag.m_128441_("modifier") ? tag.m_128445_("modifier") : -1), live);
    }

    /**
     * read ignores the "Live" key and takes live from its argument, so the caller decides it on
     * the way back.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        AspectNbt.write(tag, "AspectsBase", capacity);
        AspectNbt.write(tag, charge);
        // Type and modifier are each written as one byte of their ordinal.
        tag.m_128344_("type", (byte) type.ordinal());
        tag.m_128344_("modifier", modifier == null ? (byte) -1 : (byte) modifier.ordinal());
        tag.m_128379_("Live", live);
        return tag;
    }

    /** True for a null aspect, or if the capacity or the charge holds the aspect. */
    public boolean contains(Aspect aspect) {
        // If a node's capacity holds an aspect but its charge does not, contains still returns
        // true for that aspect.
        return aspect == null || capacity.contains(aspect) || charge.contains(aspect);
    }
}
