/*
 * Places an autocaster turret when used on a block: the turret goes into the space next to the
 * clicked face, faces outward from that face and is owned by the placing player. Placement fails
 * unless that space is loaded, inside the world border and buildable by the player, the support
 * block accepts the face, and the turret's box is clear. The entity is spawned only on the server,
 * and the item is used up only after the spawn succeeds.
 */
package jalbelio.autocaster;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AutocasterItem extends Item {
	public AutocasterItem() {
		// Stacks to 16 and shows the rare rarity.
		super(new Properties().m_41487_(16).m_41497_(Rarity.RARE));
	}

	@Override public InteractionResult m_6225_(UseOnContext context) {
		Player player = context.m_43723_();
		Level level = context.m_43725_();
		BlockPos support = context.m_8083_();
		Direction face = context.m_43719_();
		// The turret takes the block across the clicked face: clicking the top of a block at y 64
		// places it at y 65 with facing UP.
		BlockPos pos = support.m_121945_(face);
		if (player == null || !level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)
			|| !level.m_7966_(player, pos)
			|| !player.m_36204_(pos, face, context.m_43722_())
			|| !level.m_8055_(support).m_60783_(level, support, face)) {
			return InteractionResult.FAIL;
		}
		// The box is inset 0.05 on the horizontal sides and is 0.9 tall, so for x = 10 it spans
		// 10.05 to 10.95.
		AABB bounds = new AABB(pos.m_123341_() + 0.05D, pos.m_123342_(), pos.m_123343_() + 0.05D,
			pos.m_123341_() + 0.95D, pos.m_123342_() + 0.9D, pos.m_123343_() + 0.95D);
		// Both block collisions and any entity in the box block placement.
		if (!level.m_45772_(bounds) || !level.m_45933_(null, bounds).isEmpty()) {
			return InteractionResult.FAIL;
		}
		if (!level.f_46443_) {
			AutocasterEntity turret = Autocasters.ENTITY.get().m_20615_(level);
			if (turret == null) return InteractionResult.FAIL;
			// The turret is centred on the block and its yaw is the player's turned 180 degrees,
			// so it faces the player.
			turret.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
				player.m_146908_() + 180.0F, 0.0F);
			turret.setFacing(face);
			turret.setOwnerUUID(player.m_20148_());
			if (context.m_43722_().m_41788_()) {
				turret.m_6593_(context.m_43722_().m_41786_());
			}
			// The item shrinks only after the level accepts the entity, and never for a player
			// with the ability flag checked here.
			if (!level.m_7967_(turret)) return InteractionResult.FAIL;
			if (!player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
			turret.m_5496_(SoundEvents.f_12009_, 1.0F, 1.0F);
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override public void m_7373_(ItemStack stack, Level level,
		List<Component> lines, TooltipFlag flags) {
		// Adds a single translated line, keyed by the string shown.
		lines.add(Component.m_237115_("jalbelio.autocaster.tooltip"));
	}
}
