// Stand-in for TC4 revival API: essentia storages.
package thaumcraft.api.aspects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaJarBlockEntity;

public final class EssentiaStorageApi {
    @FunctionalInterface
    public interface Storage {
        int insert(Aspect aspect, int amount, boolean simulate);
    }

    public static boolean supports(BlockEntity entity, Aspect aspect) {
        return entity instanceof EssentiaJarBlockEntity jar && (aspect == null || jar.accepts(aspect));
    }

    public static Storage atInventory(ServerLevel level, BlockPos pos) {
        if (!level.m_46805_(pos) || !(level.m_7702_(pos) instanceof EssentiaJarBlockEntity jar)) return (aspect, amount, simulate) -> 0;
        return (aspect, amount, simulate) -> !simulate ? amount - jar.addToContainer(aspect, amount)
                : jar.accepts(aspect) ? Math.max(0, Math.min(amount, jar.capacity() - jar.amount())) : 0;
    }
}
