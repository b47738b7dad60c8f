// Stand-in for Minecraft 1.20.1: a thrown projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Drag stays 0.99 in water here; Minecraft uses 0.8.
        fly(m_7139_());
    }

    protected float m_7139_() { return 0.03F; }
}
