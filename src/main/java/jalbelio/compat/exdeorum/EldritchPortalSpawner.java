/*
 * Single-stack item that, used on the top face of a block, checks every position in a 7 by 12 by 7
 * region around the clicked block and then asks EldritchRing to generate a ring of random size
 * there. A failed check, a cancelled multi-block place event or a failed generation calls deny,
 * which messages the player and returns FAIL. On success, one item is consumed unless a player
 * ability flag exempts the player.
 */
package jalbelio.compat.exdeorum;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.EldritchRing;

final class EldritchPortalSpawner extends Item {
    EldritchPortalSpawner() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // Only top-face clicks by a player with the compat enabled are handled. Everything else
        // returns PASS so other handlers can act.
        if (player == null || context.m_43719_() != Direction.UP || !ExDeorumCompat.enabled()) {
            return InteractionResult.PASS;
        }
        // The client reports SUCCESS without checking. All validation and generation happen on the
        // server.
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        BlockPos origin = context.m_8083_();
        ArrayList<BlockSnapshot> snapshots = new ArrayList<>();
        // Offsets -3 to 3 in x and z and -4 to 7 in y give 588 positions. The first failing
        // position denies the whole use, so nothing is placed partially.
        for (BlockPos position : BlockPos.m_121940_(origin.m_7918_(-3, -4, -3), origin.m_7918_(3, 7, 3))) {
            // Each position must be loaded, inside build height and the world border, and both
            // interactable and usable by the player with the held item.
            if (!level.m_46805_(position)
                    || level.m_151570_(position)
                    || !level.m_6857_().m_61937_(position)
                    || !level.m_7966_(player, position)
                    || !player.m_36204_(position, Direction.UP, context.m_43722_())) {
                return deny(context);
            }

            BlockState state = level.m_8055_(position);
            // Any block entity, or an unbreakable block (negative destroy speed), denies the use.
            if (level.m_7702_(position) != null || state.m_60800_(level, position) < 0.0F) {
                return deny(context);
            }

            boolean boundaryAllowed = state.m_204336_(BlockTags.f_144274_)
                    || state.m_204336_(BlockTags.f_13061_)
                    || state.m_204336_(BlockTags.f_13029_)
                    || state.m_60713_(Blocks.f_49994_)
                    || state.m_60713_(Blocks.f_50354_)
                    || state.m_60713_(Blocks.f_50127_);
            // Positions at or below the clicked height must be replaceable or one of the allowed
            // ground blocks. Positions above must be replaceable or carry the extra tag, so there
            // is clear space over the base.
            if ((position.m_123342_() <= origin.m_123342_() ? !boundaryAllowed && !state.m_247087_()
                    : !state.m_247087_() && !state.m_204336_(BlockTags.f_13035_))) {
                return deny(context);
            }
            // betweenClosed reuses one mutable position, so an immutable copy is stored in each
            // snapshot.
            snapshots.add(BlockSnapshot.create(level.m_46472_(), level, position.m_7949_()));
        }
        // All 588 snapshots go to Forge's multi-block place event, and a cancel denies the use
        // before anything changes.
        if (ForgeEventFactory.onMultiBlockPlace(player, snapshots, Direction.UP)) {
            return deny(context);
        }

        // Width and height are drawn independently, each an odd value from 11 to 21 (11 plus 2 ×
        // 0..5).
        int width = 11 + level.f_46441_.m_188503_(6) * 2;
        int height = 11 + level.f_46441_.m_188503_(6) * 2;
        if (!EldritchRing.generate(level, origin, width, height, level.f_46441_)) {
            return deny(context);
        }
        if (!player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Assumes a non-null player, which holds because every caller runs after the null check.
     */
    private static InteractionResult deny(UseOnContext context) {
        context.m_43723_().m_5661_(Component.m_237115_("message.jalbelio.eldritch_portal_space"), true);
        return InteractionResult.FAIL;
    }
}
