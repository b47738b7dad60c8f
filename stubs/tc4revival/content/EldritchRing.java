// Stand-in for TC4 revival: the eldritch portal ring.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public final class EldritchRing {
    // width and height size the (unbuilt) maze
    public static boolean generate(ServerLevel level, BlockPos origin, int width, int height, RandomSource random) {
        for (int x = -3; x <= 3; x++)
            for (int y = -3; y <= 3; y++)
                if (Math.abs(x * x + y * y - 9) <= 3 && !level.m_7731_(origin.m_7918_(x, 4 + y, 0), TCArcane.ELDRITCH_STONE.get().m_49966_(), 3)) return false;
        return true;
    }
}
