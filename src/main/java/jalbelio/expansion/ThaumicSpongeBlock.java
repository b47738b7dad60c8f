/*
 * Block form of the thaumic sponge; all its behaviour lives in the placement hook, which runs only
 * on the server.
 */
package jalbelio.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.content.FluxGasBlock;
import tc4revival.content.FluxGooBlock;

import jalbelio.FutureFeatures;

public final class ThaumicSpongeBlock extends Block {
    public ThaumicSpongeBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50056_));
    }

    // Soaks up flux gas and goo within 3 blocks and turns wet if anything was removed
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
        // Ignores client calls, a disabled restoration group, and state changes where the previous
        // block was already this sponge.
        if (level.f_46443_ || previous.m_60713_(this) || !FutureFeatures.Group.RESTORATION.enabled()) return;
        var removed = 0;
        // The range is a 7x7x7 cube of 343 positions; positions the height and loading checks
        // reject are skipped.
        for (var at : BlockPos.m_121940_(pos.m_7918_(-3, -3, -3), pos.m_7918_(3, 3, 3))) {
            if (level.m_151570_(at) || !level.m_46805_(at)) continue;
            var block = level.m_8055_(at).m_60734_();
            // Counted only when replacing the block with air succeeds.
            if ((block instanceof FluxGasBlock || block instanceof FluxGooBlock) && level.m_46597_(at, Blocks.f_50016_.m_49966_())) removed++;
        }
        if (removed > 0) {
            level.m_46597_(pos, RestoredContent.WET_SPONGE.get().m_49966_());
            // A null player means every nearby player hears the sound.
            level.m_5594_(null, pos, SoundEvents.f_11917_, SoundSource.BLOCKS, 1, 1);
        }
    }
}
