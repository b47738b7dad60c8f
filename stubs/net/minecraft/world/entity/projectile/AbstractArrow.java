// Stand-in for Minecraft 1.20.1: an arrow: flies, falls, damages by speed, sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft, arrows here have no crits, piercing, knockback, fire, sounds or synced flags,
 * and pickup has no creative-only value.
 */
public abstract class AbstractArrow extends Projectile {
    public Pickup f_36705_ = Pickup.DISALLOWED;
    protected boolean f_36703_;
    private int life;
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    @Override protected void m_8097_() { }
    public void m_36781_(double damage) { baseDamage = damage; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            if (!m_9236_().f_46443_ && ++life >= 1200) m_146870_();
            return;
        }
        fly(0.05F);
    }

    @Override boolean flying() { return !f_36703_; }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity owner = m_19749_();
        if (hit.m_82443_().m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), (int) Math.ceil(m_20184_().m_82553_() * baseDamage))) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1D));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        Vec3 offset = hit.m_82450_().m_82546_(m_20182_());
        m_20256_(offset);
        m_146884_(m_20182_().m_82549_(offset).m_82546_(offset.m_82541_().m_82490_(0.05D)));
        f_36703_ = true;
    }

    public enum Pickup {
        DISALLOWED, ALLOWED
    }
}
