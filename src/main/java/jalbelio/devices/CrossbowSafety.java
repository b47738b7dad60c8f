/*
 * Cancels both projectile impacts and living-entity attacks through one check of whether the
 * projectile must spare its target. Shots fired by a turret spare entities that the turret's
 * m_7307_ accepts. Projectiles with an owner UUID in their persistent data spare that owner, that
 * owner's pets, and entities the owner's m_7307_ accepts.
 */
package jalbelio.devices;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jalbelio")
public final class CrossbowSafety {
    public static final String OWNER = "jalbelio:crossbow_owner";

    private static boolean protectedTarget(Entity projectile, Entity target) {
        if (projectile == null) return false;
        if (projectile instanceof Projectile shot
            && shot.m_19749_() instanceof AutomatedCrossbow turret && turret.m_7307_(target)) return true;
        CompoundTag data = projectile.getPersistentData();
        // Untagged projectiles that were not spared by the turret check get no protection.
        if (!data.m_128403_(OWNER)) return false;
        UUID owner = data.m_128342_(OWNER);
        if (target.m_20148_().equals(owner) || target instanceof OwnableEntity pet && owner.equals(pet.m_21805_())) return true;
        // The owner is looked up only in the projectile's own level, and an owner who is not found
        // there adds nothing.
        Player player = projectile.m_9236_().m_46003_(owner);
        return player != null && player.m_7307_(target);
    }

    @SubscribeEvent
    public static void impact(ProjectileImpactEvent event) {
        if (event.getRayTraceResult() instanceof EntityHitResult hit
            && protectedTarget(event.getProjectile(), hit.m_82443_())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void damage(LivingAttackEvent event) {
        // A null source entity is never protected.
        if (protectedTarget(event.getSource().m_7640_(), event.getEntity())) event.setCanceled(true);
    }

    private CrossbowSafety() {}
}
