/*
 * Item, stackable to 16, that places an automated crossbow turret on top of the clicked block once
 * every placement check passes. The turret is spawned only on the server, turned away from the
 * player, owned by them and given any custom stack name.
 */
package jalbelio.devices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class CrossbowPlacer extends Item {
    public CrossbowPlacer() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos base = context.m_8083_(), pos = base.m_7494_();
        // Only a use by a player on an upward face works, and the turret goes in the block above
        // the one clicked.
        if (player == null || context.m_43719_() != Direction.UP || !level.m_46805_(pos)) return InteractionResult.FAIL;
        if (!level.m_6857_().m_61937_(pos) || !level.m_7966_(player, pos)
            || !player.m_36204_(pos, Direction.UP, context.m_43722_())
            || !level.m_8055_(base).m_60783_(level, base, Direction.UP)) return InteractionResult.FAIL;
        // The box is inset 0.025 on each side, so it is 0.95 wide and 1.25 tall, matching the
        // entity size registered in Devices. It must hold no collisions and no entities.
        AABB space = new AABB(pos.m_123341_() + 0.025, pos.m_123342_(), pos.m_123343_() + 0.025,
            pos.m_123341_() + 0.975, pos.m_123342_() + 1.25, pos.m_123343_() + 0.975);
        if (!level.m_45772_(space) || !level.m_45933_(null, space).isEmpty()) return InteractionResult.FAIL;
        if (!level.f_46443_) {
            AutomatedCrossbow turret = Devices.CROSSBOW.get().m_20615_(level);
            if (turret == null) return InteractionResult.FAIL;
            // The yaw is the player's plus 180 degrees, so the turret faces back toward the
            // placer. The next call is given that same yaw.
            turret.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_() + 180f, 0f);
            turret.m_5616_(turret.m_146908_());
            turret.setOwnerUUID(player.m_20148_());
            if (context.m_43722_().m_41788_()) turret.m_6593_(context.m_43722_().m_41786_());
            if (!level.m_7967_(turret)) return InteractionResult.FAIL;
            // The stack shrinks only after a successful spawn, and not when the player's abilities
            // flag is set.
            if (!player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
            turret.m_5496_(SoundEvents.f_12009_, 1f, 1f);
        }
        // The result is sided on the client flag. Only the server branch above spawns anything.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
