// Stand-in for Forge 47: a single fluid tank with a capacity.
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    public FluidTank readFromNBT(CompoundTag nbt) {
        fluid = FluidStack.loadFluidStackFromNBT(nbt);
        return this;
    }

    /**
     * Forge always writes the fluid entry, even for an empty tank; here an empty tank leaves the
     * tag untouched.
     */
    public CompoundTag writeToNBT(CompoundTag nbt) { return fluid.isEmpty() ? nbt : fluid.writeToNBT(nbt); }

    public FluidStack getFluid() { return fluid; }

    public int getFluidAmount() { return fluid.getAmount(); }

    public void setFluid(FluidStack stack) { fluid = stack; }

    public boolean isEmpty() { return fluid.isEmpty(); }

    public int getSpace() { return Math.max(0, capacity - fluid.getAmount()); }

    @Override
    public int getTanks() { return 1; }

    @Override
    public FluidStack getFluidInTank(int tank) { return fluid; }

    @Override
    public int getTankCapacity(int tank) { return capacity; }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    /**
     * Forge calls onContentsChanged after an executed fill or drain; this stub has no such hook.
     */
    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(0, resource) || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) return 0;
        int filled = Math.min(getSpace(), resource.getAmount());
        if (filled > 0 && action.execute()) fluid = new FluidStack(resource, fluid.getAmount() + filled);
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isFluidEqual(fluid) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        if (drained <= 0) return FluidStack.EMPTY;
        FluidStack result = new FluidStack(fluid, drained);
        if (action.execute()) fluid = drained == fluid.getAmount() ? FluidStack.EMPTY : new FluidStack(fluid, fluid.getAmount() - drained);
        return result;
    }
}
