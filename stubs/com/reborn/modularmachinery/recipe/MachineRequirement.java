// Stand-in for Modular Machinery Reborn: one input or output of a machine recipe, checked and applied on the hatches.
package com.reborn.modularmachinery.recipe;

import com.reborn.modularmachinery.machine.HatchCollection;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;

public abstract class MachineRequirement {
    private final IOType ioType;
    private final boolean perTick;
    private boolean parallelizeUnaffected;
    private int parallelism = 1;

    protected MachineRequirement(IOType ioType, boolean perTick) {
        this.ioType = ioType;
        this.perTick = perTick;
    }

    public IOType ioType() { return ioType; }
    public boolean perTick() { return perTick; }
    public boolean isParallelizeUnaffected() { return parallelizeUnaffected; }
    public void setParallelizeUnaffected(boolean unaffected) { parallelizeUnaffected = unaffected; }
    public int parallelism() { return parallelism; }
    public void setParallelism(int parallelism) { this.parallelism = parallelism; }
    public boolean isStartPhase() { return !perTick && ioType == IOType.INPUT; }
    public boolean isTickPhase() { return perTick; }
    public boolean isFinishPhase() { return !perTick && ioType == IOType.OUTPUT; }
    public abstract RecipeModifier.Target modifierTarget();
    public abstract boolean canSatisfy(HatchCollection resources);
    public abstract String startFailure(HatchCollection resources);
    public abstract int parallelLimit(HatchCollection resources, RecipeModifiers modifiers, int maximum);
    public abstract boolean apply(HatchCollection resources, RandomSource random);
    public abstract boolean tick(HatchCollection resources, RandomSource random);
    public abstract String describe();
    /** Writes the requirement's kind, then its data. */
    public abstract void write(FriendlyByteBuf buffer);
}
