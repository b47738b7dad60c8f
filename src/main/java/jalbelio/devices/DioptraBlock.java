/*
 * A block that carries a Dioptra block entity, keeps a POWERED state flag in step with
 * level.m_276867_ at its position, and turns player use into shard handling. An item that
 * Dioptra.shardType recognizes is loaded into the tile, and any previous shard goes back to the
 * player. An empty hand with m_6144_ true ejects the shard, and an empty hand otherwise opens the
 * screen on the client. Breaking the block drops the shard, comparator output follows the tile's
 * node count, and a server-only ticker drives Dioptra.tick.
 */
package jalbelio.devices;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.content.TCSounds;

import jalbelio.devices.client.DeviceClient;

/** Right click loads, swaps or ejects a shard; with an empty hand it opens the device screen. */
public class DioptraBlock extends BaseEntityBlock {

    /**
     * Set when the block is placed and corrected by the neighbour hook below.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public DioptraBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60978_(2.0f).m_60955_());
        // The default state has POWERED false, and placement replaces it with a real reading.
        m_49959_(m_49966_().m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The starting flag is level.m_276867_ at the placement position, so the block does not
        // wait for a neighbour change to pick up its state.
        return m_49966_().m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        // Runs on the server only, and writes only when the stored flag and the current reading
        // differ. Because they differ, cycling the boolean with m_61122_ gives exactly the new
        // reading.
        if (!level.f_46443_ && state.m_61143_(POWERED) != level.m_276867_(pos)) {
            level.m_7731_(pos, state.m_61122_(POWERED), 3);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Passes unless the block entity at pos is a Dioptra and player.m_36326_() is true.
        if (!(level.m_7702_(pos) instanceof Dioptra tile) || !player.m_36326_()) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        boolean insert = Dioptra.shardType(held) != null;
        // A shard in hand always takes this path. An empty hand takes it only with m_6144_, which
        // ejects by swapping in the empty stack.
        if (insert || (held.m_41619_() && player.m_6144_())) {
            if (!level.f_46443_) {
                // replaceShard returns whatever shard the tile held before, which may be the empty
                // stack.
                ItemStack old = tile.replaceShard(insert ? held.m_255036_(1) : ItemStack.f_41583_);
                // The held stack loses one item unless player.m_150110_().f_35937_ is set.
                if (insert && !player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                // The old shard goes to the inventory through m_36356_, and only if that returns
                // false is it passed to m_36176_. For example, ejecting with a full inventory
                // takes the second branch.
                if (!old.m_41619_() && !player.m_36356_(old)) {
                    player.m_36176_(old, false);
                }
                level.m_5594_(null, pos, TCSounds.CRYSTAL.get(), SoundSource.BLOCKS, 0.5f, 1.0f);
            }
            // The side flag that gated the server-only work also picks the result, so both sides
            // report the interaction as handled.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Reached only with an empty hand and m_6144_ false, so ejecting and opening the screen
        // never happen on the same use.
        if (held.m_41619_()) {
            if (level.f_46443_) {
                DeviceClient.openDioptra(tile);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Items that are not shards fall through here.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Skipped when state.m_60713_ holds for next's block, as after the POWERED cycle above.
        // Otherwise the shard is pulled out and dropped at pos.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof Dioptra tile) {
            m_49840_(level, pos, tile.replaceShard(ItemStack.f_41583_));
        }
        // The call to super comes after the shard is taken, so the block entity is still present
        // when it is read.
        super.m_6810_(state, level, pos, next, moving);
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Caps the node count at 15. Twenty nodes give 15, four give 4, and an inactive tile or a
        // missing Dioptra gives 0.
        return level.m_7702_(pos) instanceof Dioptra tile && tile.active() ? Math.min(15, tile.nodes().size()) : 0;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Dioptra(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker on the client. On the server, m_152132_ attaches Dioptra.tick only
        // when the type matches Devices.DIOPTRA_TILE.
        return level.f_46443_ ? null : m_152132_(type, Devices.DIOPTRA_TILE.get(), (l, p, s, t) -> t.tick());
    }
}
