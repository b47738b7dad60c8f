/*
 * Forge event handlers that keep an autocaster turret's casts from harming what the turret would
 * not attack. Projectiles and mobs that appear while a turret casts, or whose owner resolves to a
 * turret, are tagged with the turret's UUID and its owner's UUID. Later attack, impact, targeting
 * and effect events consult those tags, or the turret from AutocasterCombat.casting, through
 * denied and m_6779_.
 */
package jalbelio.autocaster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import thaumcraft.api.wands.WandActors;

@Mod.EventBusSubscriber(modid = "jalbelio")
public final class AutocasterEffects {
    /**
     * The persistent-data key holding the turret's UUID. OWNER holds the UUID of the turret's
     * owner.
     */
    private static final String CASTER = "jalbelio:autocaster";
    private static final String OWNER = CASTER + "_owner";

    public static boolean belongsTo(Entity entity, AutocasterEntity turret) {
        return entity.getPersistentData().m_128403_(CASTER) && entity.getPersistentData().m_128342_(CASTER).equals(turret.m_20148_());
    }

    /**
     * First resolves the entity through WandActors; otherwise it looks up the stored turret UUID
     * in a server level. It returns null when neither path yields a turret.
     */
    private static AutocasterEntity caster(Entity entity) {
        entity = WandActors.resolve(entity);
        if (entity instanceof AutocasterEntity turret) return turret;
        if (entity != null && entity.m_9236_() instanceof ServerLevel level && entity.getPersistentData().m_128403_(CASTER) && level.m_8791_(entity.getPersistentData().m_128342_(CASTER)) instanceof AutocasterEntity turret)
            return turret;
        return null;
    }

    /**
     * A turret-linked source is denied whatever the turret's m_6779_ rejects. Any other source is
     * denied only a target that is its tagged owner, or that is owned by that same owner. A null
     * source denies nothing.
     */
    private static boolean denied(Entity source, LivingEntity target) {
        var turret = caster(source);
        if (turret != null) return !turret.m_6779_(target);
        if (source == null) return false;
        var data = source.getPersistentData();
        return data.m_128403_(OWNER) && (data.m_128342_(OWNER).equals(target.m_20148_()) || target instanceof OwnableEntity owned && data.m_128342_(OWNER).equals(owned.m_21805_()));
    }

    @SubscribeEvent
    public static void spawned(EntityJoinLevelEvent event) {
        // Skips the client side, where no turret UUID lookup or tagging is done.
        if (event.getLevel().f_46443_) return;
        Entity entity = event.getEntity();
        var turret = AutocasterCombat.casting();
        if (entity instanceof Projectile projectile) {
            var owner = caster(projectile.m_19749_());
            if (owner != null) {
                turret = owner;
                // Re-owns the projectile to the turret, so later checks resolve to it.
                projectile.m_5602_(turret);
            }
        }
        // Only projectiles and mobs are tagged, never the turret itself.
        if (turret == null || !(entity instanceof Projectile) && !(entity instanceof Mob) || entity == turret) return;
        entity.getPersistentData().m_128362_(CASTER, turret.m_20148_());
        if (turret.m_21805_() != null) entity.getPersistentData().m_128362_(OWNER, turret.m_21805_());
        // A summoned mob takes on the turret's current target.
        if (entity instanceof Mob summoned) summoned.m_6710_(turret.m_5448_());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void damage(LivingAttackEvent event) {
        var turret = AutocasterCombat.casting();
        var source = event.getSource();
        // Cancels when the casting turret rejects the victim, or when the source's m_7639_ or
        // m_7640_ is denied.
        if (turret != null && !turret.m_6779_(event.getEntity()) ||
                denied(source.m_7639_(), event.getEntity()) ||
                denied(source.m_7640_(), event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void impact(ProjectileImpactEvent event) {
        // Checks both the projectile and its m_19749_, since either may carry the tags.
        if (event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity target &&
                (denied(event.getProjectile(), target) || denied(event.getProjectile().m_19749_(), target)))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void target(LivingChangeTargetEvent event) {
        // Clears the new target rather than cancelling the event.
        if (event.getNewTarget() != null && denied(event.getEntity(), event.getNewTarget()))
            event.setNewTarget(null);
    }

    @SubscribeEvent
    public static void effect(MobEffectEvent.Applicable event) {
        var turret = AutocasterCombat.casting();
        // Only harmful effects are denied, and only during a cast, on entities the turret would
        // not attack.
        if (turret != null && !turret.m_6779_(event.getEntity()) && event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
            event.setResult(Event.Result.DENY);
    }

    private AutocasterEffects() {
    }
}
