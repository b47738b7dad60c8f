// Stand-in for TC4 revival: what a focus aims at (not the caster, nor the entity a fake player casts for), and line of sight.
package tc4revival.content;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.wands.WandActors;

public final class FocusTargeting {
    public static Entity pointed(Player player, double start, double range, double padding, Predicate<Entity> filter) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Entity best = null;
        double nearest = Double.MAX_VALUE;
        for (Entity entity : player.m_9236_().m_45933_(WandActors.resolve(player), player.m_20191_().m_82400_(range + padding))) {
            Vec3 middle = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2, 0);
            double along = middle.m_82546_(eye).m_82526_(look);
            if (along < start || along > range || middle.m_82557_(eye.m_82549_(look.m_82490_(along))) > padding * padding || !filter.test(entity)) continue;
            if (along < nearest && visible(player, middle)) {
                nearest = along;
                best = entity;
            }
        }
        return best;
    }

    public static boolean visible(Entity viewer, Vec3 target) {
        return viewer.m_9236_().m_45547_(new ClipContext(viewer.m_146892_(), target, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, viewer))
                .m_6662_() == HitResult.Type.MISS;
    }
}
