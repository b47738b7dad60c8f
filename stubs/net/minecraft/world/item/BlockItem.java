// Stand-in for Minecraft 1.20.1: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() { return block; }
    @Override public String m_5524_() { return block.m_7705_(); }
    @Override public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }

    public InteractionResult m_40576_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        BlockState state = context.m_7059_() ? block.m_5573_(context) : null;
        // Without a player, this stub skips the unobstructed check that Minecraft runs with an
        // empty collision context, and a placement plays no sound.
        if (state == null || !state.m_60710_(level, pos) || player != null && !level.m_45752_(state, pos, CollisionContext.m_82750_(player))
                || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        block.m_6402_(level, pos, level.m_8055_(pos), player, context.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
