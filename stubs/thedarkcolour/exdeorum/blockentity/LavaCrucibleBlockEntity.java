// Stand-in for Ex Deorum: a lava crucible melting its solids into lava at the rate the heat source below gives.
package thedarkcolour.exdeorum.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import thedarkcolour.exdeorum.ExDeorum;
import thedarkcolour.exdeorum.recipe.RecipeUtil;

public class LavaCrucibleBlockEntity extends BlockEntity {
    private final FluidTank tank = new FluidTank(4000);
    private int solids;

    public LavaCrucibleBlockEntity(BlockPos pos, BlockState state) { super(ExDeorum.LAVA_CRUCIBLE_ENTITY.get(), pos, state); }
    public FluidTank getTank() { return tank; }
    public int getSolids() { return solids; }
    public void addSolids(int amount) { solids += amount; }

    public int getMeltingRate() {
        return f_58857_ == null ? 0 : RecipeUtil.getHeatValue(f_58857_.m_7465_(), f_58857_.m_8055_(f_58858_.m_7495_()));
    }

    public void tick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        int melted = Math.min(solids, Math.min(getMeltingRate(), tank.getSpace()));
        if (melted <= 0) return;
        solids -= melted;
        tank.fill(new FluidStack(Fluids.f_76195_, melted), IFluidHandler.FluidAction.EXECUTE);
        m_6596_();
    }
}
