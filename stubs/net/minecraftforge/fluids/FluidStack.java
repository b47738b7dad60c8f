// Stand-in for Forge 47: an amount (mB) of a fluid with optional NBT.
package net.minecraftforge.fluids;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);
    private final Fluid fluid;
    private final int amount;
    private CompoundTag tag;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, CompoundTag tag) {
        this(fluid, amount);
        if (tag != null) this.tag = tag.m_6426_();
    }

    public FluidStack(FluidStack stack, int amount) { this(stack.fluid, amount, stack.tag); }

    public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
        if (!nbt.m_128441_("FluidName")) return EMPTY;
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(nbt.m_128461_("FluidName")));
        FluidStack stack = new FluidStack(fluid, nbt.m_128451_("Amount"), nbt.m_128441_("Tag") ? nbt.m_128469_("Tag") : null);
        return stack.isEmpty() ? EMPTY : stack;
    }

    public CompoundTag writeToNBT(CompoundTag nbt) {
        nbt.m_128359_("FluidName", ForgeRegistries.FLUIDS.getKey(fluid).toString());
        nbt.m_128405_("Amount", amount);
        if (tag != null) nbt.m_128365_("Tag", tag.m_6426_());
        return nbt;
    }

    /**
     * Returns the stored fluid even when the amount is zero or less, whereas Forge gives the empty
     * fluid for an empty stack.
     */
    public Fluid getFluid() { return fluid; }

    public boolean isEmpty() { return fluid == Fluids.f_76191_ || amount <= 0; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public boolean isFluidEqual(FluidStack other) { return fluid == other.fluid && Objects.equals(tag, other.tag); }
}
