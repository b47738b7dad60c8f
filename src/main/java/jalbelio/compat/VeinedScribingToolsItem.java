/*
 * Scribing tools item whose ink is backed by a fluid tank stored on the stack. Ink is read as
 * blood millilitres divided by ten, and writing ink drains or fills the tank by the matching
 * amount. Every tank view comes from one factory whose fill filter accepts only the blood fluid
 * while the EVILCRAFT feature group is enabled, and ink reads and writes do nothing while that
 * group is off.
 */
package jalbelio.compat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.IScribeTools;

import jalbelio.FutureFeatures;

public final class VeinedScribingToolsItem extends Item implements IScribeTools {
    public static final int CAPACITY = 2000;
    private static final ResourceLocation BLOOD = new ResourceLocation("evilcraft", "blood");

    public VeinedScribingToolsItem() {
        super(new Properties().m_41487_(1));
    }

    /**
     * Builds a new handler over the stack on each call; the fluid is kept in the stack's own data,
     * so separate handlers see the same contents.
     */
    private static FluidHandlerItemStack tank(ItemStack stack) {
        return new FluidHandlerItemStack(stack, CAPACITY) {
            @Override
            public boolean canFillFluidType(FluidStack fluid) {
                return FutureFeatures.Group.EVILCRAFT.enabled()
                        && BLOOD.equals(ForgeRegistries.FLUIDS.getKey(fluid.getFluid()));
            }
        };
    }

    private static int amount(ItemStack stack) {
        FluidStack fluid = tank(stack).getFluid();
        return BLOOD.equals(ForgeRegistries.FLUIDS.getKey(fluid.getFluid()))
                ? Math.min(CAPACITY, fluid.getAmount()) : 0;
    }

    @Override
    public int getInk(ItemStack stack) {
        return FutureFeatures.Group.EVILCRAFT.enabled() ? amount(stack) / 10 : 0;
    }

    @Override
    public void setInk(ItemStack stack, int ink) {
        if (!FutureFeatures.Group.EVILCRAFT.enabled()) {
            return;
        }
        // 200 ink equals the full 2000 mB capacity.
        int clamped = Math.max(0, Math.min(200, ink));
        FluidHandlerItemStack tank = tank(stack);
        // Works in whole ink units: with 1005 mB stored, ink reads 100, and setting 50 gives a
        // delta of -500, which drains the tank to 505 mB.
        int delta = (clamped - getInk(stack)) * 10;
        if (delta < 0) {
            tank.drain(-delta, IFluidHandler.FluidAction.EXECUTE);
        } else if (delta > 0) {
            Fluid blood = ForgeRegistries.FLUIDS.getValue(BLOOD);
            if (blood != null) {
                // The fill goes through the filtered handler, so it only takes effect when the
                // blood fluid is registered and the feature group is enabled.
                tank.fill(new FluidStack(blood, delta), IFluidHandler.FluidAction.EXECUTE);
            }
        }
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag tag) {
        return tank(stack);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return amount(stack) < CAPACITY;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // Scales the stored amount to the range 0 to 13, rounding half up: 1000 of 2000 mB gives
        // 6.5, which rounds to 7.
        return Math.round(13.0F * amount(stack) / CAPACITY);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0xA20D20;
    }
}
