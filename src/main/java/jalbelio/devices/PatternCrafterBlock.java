/*
 * Defines the crafter's block, which faces one horizontal direction and has a knob in a small
 * region on its facing side. Clicking the knob cycles presets, while a wand used anywhere else
 * records a custom pattern. Normal use and the wand hook share one interact path that calls
 * cyclePreset or setNext on the server. Pending crafted items drop when the block is replaced by a
 * different block, and the block entity ticks on both sides.
 */
package jalbelio.devices;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandInteractable;

/**
 * Block of the pattern crafter. Clicking the knob on the facing side cycles the
 * presets; using a wand elsewhere on the block records a custom pattern one slot
 * at a time.
 */
public class PatternCrafterBlock extends BaseEntityBlock implements WandInteractable {
    /**
     * Horizontal facing, south by default.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public PatternCrafterBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(2.0f).m_60955_());
        m_49959_(m_49966_().m_61124_(FACING, Direction.SOUTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite to the context's m_8125_ direction.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * The knob lies between heights 0.125 and 0.375 and across the middle strip from 0.375 to
     * 0.625, within a quarter block of the facing side; the small tolerances absorb rounding of
     * hit positions. For example, when facing east, a hit at local (0.8, 0.2, 0.5) is on the knob.
     * Vertical facings always give false.
     */
    public static boolean knob(BlockState state, BlockPos pos, BlockHitResult hit) {
        var local = hit.m_82450_().m_82546_(Vec3.m_82528_(pos));
        if (local.f_82480_ < 0.1249D || local.f_82480_ > 0.3751D) {
            return false;
        }
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> local.f_82479_ >= 0.375D && local.f_82479_ <= 0.625D && local.f_82481_ >= 0.749D;
            case NORTH -> local.f_82479_ >= 0.375D && local.f_82479_ <= 0.625D && local.f_82481_ <= 0.251D;
            case EAST -> local.f_82481_ >= 0.375D && local.f_82481_ <= 0.625D && local.f_82479_ >= 0.749D;
            case WEST -> local.f_82481_ >= 0.375D && local.f_82481_ <= 0.625D && local.f_82479_ <= 0.251D;
            default -> false;
        };
    }

    /**
     * Passes when there is no player, the player fails m_36326_ or the block entity is not a
     * crafter; a non-wand click off the knob passes too. Only the server acts, and the result is
     * success on the client and consume on the server.
     */
    private InteractionResult interact(Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit, boolean wand) {
        if (player == null || !player.m_36326_() || !(level.m_7702_(pos) instanceof PatternCrafter crafter)) {
            return InteractionResult.PASS;
        }
        var isKnob = knob(level.m_8055_(pos), pos, hit);
        if (!isKnob && !wand) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            if (isKnob) {
                crafter.cyclePreset(player);
            } else {
                crafter.setNext(player, hand);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // A held CastingWandItem counts as a wand, so a wand click off the knob records a cell.
        return interact(level, pos, player, hand, hit, player.m_21120_(hand).m_41720_() instanceof CastingWandItem);
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext ctx) {
        // Rebuilds a hit result from the use context so the knob test works the same way; the item
        // is treated as a wand.
        return interact(ctx.m_43725_(), ctx.m_8083_(), ctx.m_43723_(), ctx.m_43724_(),
                new BlockHitResult(ctx.m_43720_(), ctx.m_43719_(), ctx.m_8083_(), ctx.m_43721_()), true);
    }

    @Override
    public Optional<ItemStack> onWandUse(Level level, ItemStack wand, Player player) {
        // The wand's own use, hold ticks and release do nothing on this block.
        return Optional.empty();
    }

    @Override
    public void onWandUseTick(ItemStack wand, Player player, int remainingUseDuration) {
    }

    @Override
    public void onWandRelease(ItemStack wand, Level level, Player player, int remainingUseDuration) {
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
            BlockState newState, boolean isMoving) {
        // Pending items drop only when the block becomes a different block, not on a mere state
        // change such as facing.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof PatternCrafter crafter) {
            crafter.dropPending();
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PatternCrafter(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The ticker is supplied only for the crafter's type and runs on both sides, leaving tick
        // to split client and server work.
        return m_152132_(type, Devices.CRAFTER_TILE.get(),
                (lvl, pos, blockState, tile) -> tile.tick());
    }
}
