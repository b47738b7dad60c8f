// Stand-in for TC4 revival: draws essentia from the nearest source.
package tc4revival.content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;

public final class EssentiaSources {
    public static Optional<BlockPos> drain(BlockEntity origin, Aspect aspect, Direction facing, int range, boolean simulate) {
        Level level = origin.m_58904_();
        BlockPos center = origin.m_58899_();
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-range, -range, -range), center.m_7918_(range, range, range))) {
            BlockPos off = at.m_121996_(center);
            boolean ahead = facing == null || off.m_123341_() * facing.m_122429_() + off.m_123342_() * facing.m_122430_() + off.m_123343_() * facing.m_122431_() >= 0;
            if (ahead && level.m_46805_(at) && level.m_7702_(at) instanceof EssentiaSource source && source != origin && source.availableAmount(aspect) > 0)
                found.add(at.m_7949_());
        }
        found.sort(Comparator.comparingDouble(pos -> pos.m_123331_(center)));
        for (BlockPos pos : found) if (simulate || ((EssentiaSource) level.m_7702_(pos)).takeFromContainer(aspect, 1)) return Optional.of(pos);
        return Optional.empty();
    }
}
