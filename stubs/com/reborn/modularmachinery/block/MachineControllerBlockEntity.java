// Stand-in for Modular Machinery Reborn: a machine controller; while its structure is formed it runs its machine's recipes.
package com.reborn.modularmachinery.block;

import com.reborn.modularmachinery.ModularMachineryReborn;
import com.reborn.modularmachinery.machine.HatchCollection;
import com.reborn.modularmachinery.machine.MachineDefinition;
import com.reborn.modularmachinery.recipe.MachineRecipe;
import com.reborn.modularmachinery.recipe.RecipeModifiers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MachineControllerBlockEntity extends BlockEntity {
    public static final int MAX_PARALLELISM = 16;
    private MachineDefinition machine;
    private MachineRecipe active;
    private int progress;

    public MachineControllerBlockEntity(BlockPos pos, BlockState state) { super(ModularMachineryReborn.CONTROLLER_ENTITY.get(), pos, state); }
    public void setMachine(MachineDefinition machine) { this.machine = machine; }
    public MachineRecipe getActiveRecipe() { return active; }

    /** A new collection for a formed structure, or EMPTY when it is not formed. */
    public HatchCollection collectHatches(Level level, BlockPos pos, MachineDefinition machine) {
        return machine != null && machine.pattern().matches(level, pos) ? new HatchCollection() : HatchCollection.EMPTY;
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        HatchCollection hatches = collectHatches(f_58857_, f_58858_, machine);
        if (hatches == HatchCollection.EMPTY) {
            active = null;
        } else if (active == null) {
            for (var candidate : f_58857_.m_7465_().m_44051_()) {
                if (!(candidate instanceof MachineRecipe recipe) || !recipe.machine().equals(machine.id())) continue;
                int parallel = recipe.parallelism(hatches, RecipeModifiers.NONE, MAX_PARALLELISM);
                if (parallel < 1) continue;
                recipe.setParallelism(parallel);
                if (recipe.start(hatches, f_58857_.f_46441_, RecipeModifiers.NONE)) {
                    active = recipe;
                    progress = 0;
                    break;
                }
            }
        } else if (active.tick(hatches, f_58857_.f_46441_, RecipeModifiers.NONE)
                && ++progress >= active.duration() && active.finish(hatches, f_58857_.f_46441_, RecipeModifiers.NONE)) {
            active = null;
        }
    }
}
