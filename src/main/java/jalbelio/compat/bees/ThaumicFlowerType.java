/*
 * Decides which blocks count as flowers for bees and how bees spread them, in one of two modes
 * fixed at construction. With nodes set, only positions holding either Thaumcraft node block
 * entity qualify, and planting succeeds without placing anything. Otherwise shimmerleaf and
 * cinderpearl qualify and are planted according to the block below.
 */
package jalbelio.compat.bees;

import forestry.api.apiculture.IFlowerType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.EnergizedNodeBlockEntity;

import jalbelio.FutureFeatures;

/** Allows bees to pollinate Thaumcraft nodes and magical plants. */
public final class ThaumicFlowerType implements IFlowerType {

    private final boolean nodes;

    public ThaumicFlowerType(boolean nodes) {
        this.nodes = nodes;
    }

    @Override
    public boolean isDominant() {
        return false;
    }

    @Override
    public boolean isAcceptableFlower(Level level, BlockPos pos) {
        // Every position must first pass level.m_46805_ before any block or block entity there is
        // read.
        if (!level.m_46805_(pos)) return false;
        if (nodes) {
            return level.m_7702_(pos) instanceof AuraNodeBlockEntity ||
                    level.m_7702_(pos) instanceof EnergizedNodeBlockEntity;
        }

        Block block = level.m_8055_(pos).m_60734_();
        return block == plant("shimmerleaf") || block == plant("cinderpearl");
    }

    @Override
    public boolean plantRandomFlower(Level level, BlockPos pos, List<BlockState> gathered) {
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) return false;
        if (nodes) return true;
        if (level.f_46443_ || !level.m_46805_(pos) || !level.m_46805_(pos.m_7495_()) || !level.m_46859_(pos)) {
            return false;
        }

        BlockState soil = level.m_8055_(pos.m_7495_());
        Block plant;
        // Either of two Blocks constants yields shimmerleaf and the BlockTags.f_13029_ tag yields
        // cinderpearl. Any other soil leaves Blocks.f_50016_ as a marker meaning nothing to plant.
        if (soil.m_60713_(Blocks.f_50493_) || soil.m_60713_(Blocks.f_50440_)) {
            plant = plant("shimmerleaf");
        } else if (soil.m_204336_(BlockTags.f_13029_)) {
            plant = plant("cinderpearl");
        } else {
            plant = Blocks.f_50016_;
        }

        BlockState state = plant.m_49966_();
        // Places the plant's default state with flags 3 only if a plant was chosen and that state
        // passes m_60710_ at pos.
        return plant != Blocks.f_50016_
                && state.m_60710_(level, pos)
                && level.m_7731_(pos, state, 3);
    }

    /**
     * Looks the block up in the Forge registry under the thaumcraft namespace on every call.
     */
    private static Block plant(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", name));
    }
}
