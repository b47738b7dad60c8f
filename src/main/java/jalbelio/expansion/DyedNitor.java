/*
 * Dyed variant of the nitor block that keeps a dye color and, on the client only, spawns colored
 * particles from its block entity's ticker through DyedNitorParticles; the overridden hook that
 * takes a random source does nothing, so the ticker is the particle path here.
 */
package jalbelio.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.NitorBlock;

public class DyedNitor extends NitorBlock {
    public final DyeColor color;

    public DyedNitor(DyeColor color) {
        this.color = color;
    }

    private void emit(Level level, BlockPos pos) {
        // The dye gives a packed int color, which DyedNitorParticles splits into 0xRRGGBB
        // channels.
        DyedNitorParticles.emit(level, pos, this.color.m_284406_().f_283871_);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Gives a ticker only on the client; the server gets null, so its block entity never ticks
        // there.
        return level.f_46443_ ? m_152132_(type, RestoredContent.NITOR_ENTITY.get(), (world, pos, block, tile) -> this.emit(world, pos)) : null;
    }

    public static class Tile extends BlockEntity {
        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.NITOR_ENTITY.get(), pos, state);
        }
    }
}
