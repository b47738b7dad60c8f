// Stand-in for Forge 47: an item's single tank, stored in the stack's "Fluid" tag.
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidHandlerItemStack implements IFluidHandlerItem, ICapabilityProvider {
    private final LazyOptional<IFluidHandlerItem> holder = LazyOptional.of(() -> this);
    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStack(ItemStack container, int capacity) {
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer() { return container; }

    public FluidStack getFluid() {
        CompoundTag tag = container.m_41783_();
        return tag == null || !tag.m_128441_("Fluid") ? FluidStack.EMPTY : FluidStack.loadFluidStackFromNBT(tag.m_128469_("Fluid"));
    }

    /**
     * An empty fluid removes the "Fluid" tag here; Forge's setFluid always writes it and clears
     * only through setContainerToEmpty.
     */
    protected void setFluid(FluidStack fluid) {
        if (fluid.isEmpty()) container.m_41784_().m_128473_("Fluid");
        else container.m_41784_().m_128365_("Fluid", fluid.writeToNBT(new CompoundTag()));
    }

    public boolean canFillFluidType(FluidStack fluid) { return true; }

    @Override
    public int getTanks() { return 1; }

    @Override
    public FluidStack getFluidInTank(int tank) { return getFluid(); }

    @Override
    public int getTankCapacity(int tank) { return capacity; }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        FluidStack contained = getFluid();
        if (container.m_41613_() != 1 || resource.isEmpty() || !canFillFluidType(resource)
                || !contained.isEmpty() && !contained.isFluidEqual(resource)) return 0;
        int filled = Math.min(capacity - contained.getAmount(), resource.getAmount());
        if (filled > 0 && action.execute()) setFluid(new FluidStack(resource, contained.getAmount() + filled));
        return Math.max(0, filled);
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isFluidEqual(getFluid()) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack contained = getFluid();
        int drained = Math.min(contained.getAmount(), maxDrain);
        if (container.m_41613_() != 1 || drained <= 0) return FluidStack.EMPTY;
        if (action.execute()) setFluid(new FluidStack(contained, contained.getAmount() - drained));
        return new FluidStack(contained, drained);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return ForgeCapabilities.FLUID_HANDLER_ITEM.orEmpty(cap, holder);
    }
}
