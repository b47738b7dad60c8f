/*
 * Adapts Railcraft's crowbar into a thaumium variant and a void-metal variant chosen by one
 * constructor flag. The flag picks the tool tier. It makes the void variant report one point of
 * warp through WarpingGear and lets only that variant repair itself during inventory ticks. It
 * also decides which material counts as a valid repair item.
 */
package jalbelio.compat.railcraft;

import mods.railcraft.world.item.CrowbarItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;
import tc4revival.content.ThaumiumToolTier;
import tc4revival.content.VoidEquipment;
import tc4revival.content.VoidToolTier;
import tc4revival.content.WarpingGear;

public class ArcaneCrowbar extends CrowbarItem implements WarpingGear {
    private final boolean voidMetal;

    public ArcaneCrowbar(boolean voidMetal) {
        super(2.0F, -2.4F, voidMetal ? VoidToolTier.INSTANCE : ThaumiumToolTier.INSTANCE,
                new Item.Properties());
        this.voidMetal = voidMetal;
    }

    @Override
    public int warp(ItemStack stack, Player wearer) {
        return voidMetal ? 1 : 0;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Repair runs only for the void variant and only server-side, after the base crowbar's own
        // inventory tick.
        if (voidMetal && !level.f_46443_) VoidEquipment.repair(stack, entity);
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return repair.m_150930_(TCItems.material(voidMetal ? MaterialType.VOID : MaterialType.THAUMIUM));
    }
}
