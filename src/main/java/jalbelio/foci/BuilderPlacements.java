/*
 * Server-side queue that turns builder casts into block placements spread over ticks. enqueue adds
 * one job per loaded, in-height position to a per-level map kept in insertion order and keyed by
 * player and position. At the END of each level tick, jobs are popped in order. place re-checks
 * the player, wand, world state, permissions, Forge events and vis before it swaps the block. At
 * most one job succeeds per level per tick. Failed jobs are discarded, not retried, and a level's
 * queue is dropped once it is empty or the level unloads.
 */
package jalbelio.foci;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;
import tc4revival.network.FocusEffectPacket;

@Mod.EventBusSubscriber(modid = "jalbelio")
public final class BuilderPlacements {
    /**
     * Tying the key to the player lets two players queue the same block, while one player's
     * repeated casts do not duplicate it.
     */
    private record Key(UUID player, BlockPos pos) {}
    /**
     * before holds the state seen at enqueue time. The wand is held by reference so place can
     * require the player to still hold that exact stack; material is a copy.
     */
    private record Job(UUID player, InteractionHand hand, ItemStack wand, BlockPos pos, BlockState before, Direction face, ItemStack material) {}
    /**
     * Weak keys let an unloaded level be collected even if the unload event is missed.
     */
    private static final Map<ServerLevel, LinkedHashMap<Key, Job>> QUEUES = new WeakHashMap<>();
    private BuilderPlacements() {}

    public static void enqueue(ServerPlayer player, InteractionHand hand, ItemStack wand, BlockHitResult hit, List<BlockPos> positions, ItemStack material) {
        ServerLevel level = player.m_284548_();
        LinkedHashMap<Key, Job> queue = QUEUES.computeIfAbsent(level, ignored -> new LinkedHashMap<>());
        for (BlockPos pos : positions) {
            // The 4096 cap counts every player's jobs in this level. Positions beyond it are
            // dropped, not deferred.
            if (queue.size() >= 4096) break;
            if (level.m_46805_(pos) && !level.m_151570_(pos)) {
                // putIfAbsent keeps the earlier job for a repeated key, so its before state and
                // material stay as first recorded. The position is made immutable before it is
                // stored.
                queue.putIfAbsent(new Key(player.m_20148_(), pos), new Job(player.m_20148_(), hand, wand, pos.m_7949_(), level.m_8055_(pos), hit.m_82434_(), material.m_41777_()));
            }
        }
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) { if (event.getLevel() instanceof ServerLevel level) QUEUES.remove(level); }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        LinkedHashMap<Key, Job> queue = QUEUES.get(level);
        if (queue == null) return;
        // Up to 256 jobs leave the head of the queue per tick, but the loop stops after the first
        // successful placement. This skips failures quickly while a build advances one block per
        // tick.
        for (int budget = 256; !queue.isEmpty() && budget-- > 0;) {
            var iterator = queue.entrySet().iterator();
            Job job = iterator.next().getValue();
            iterator.remove();
            if (place(level, job)) break;
        }
        if (queue.isEmpty()) QUEUES.remove(level);
    }

    private static boolean place(ServerLevel level, Job job) {
        // Every check below discards the job. The player must be online in this level, alive, not
        // spectating, and holding the same wand stack in the same hand within 96 blocks of the
        // target centre (compared squared). The target must also be loaded and inside the world
        // border.
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(job.player());
        if (player == null || player.m_9236_() != level || !player.m_6084_() || player.m_5833_()
                || player.m_21120_(job.hand()) != job.wand() || player.m_20238_(Vec3.m_82512_(job.pos())) > 96.0D * 96.0D
                || !level.m_46805_(job.pos()) || !level.m_6857_().m_61937_(job.pos())) return false;
        // The focus is read again from the wand, so swapping foci after casting makes pending jobs
        // fail.
        if (!(job.wand().m_41720_() instanceof CastingWandItem wand) || !(WandFocusItem.attached(job.wand()).m_41720_() instanceof BuilderFocusItem focus)) return false;
        BlockState current = level.m_8055_(job.pos());
        ItemStack attached = WandFocusItem.attached(job.wand());
        // The block must be unchanged since enqueue, carry no block entity, not be a two-part
        // block and not be unbreakable. The player must also be allowed to act here.
        if (!current.equals(job.before()) || current.m_155947_() || multiBlock(current.m_60734_()) || current.m_60800_(level, job.pos()) < 0.0F
                || level.m_7966_(player, job.pos()) == false || player.m_36187_(level, job.pos(), player.f_8941_.m_9290_())
                || !(job.material().m_41720_() instanceof BlockItem item)) return false;
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(job.pos()), job.face(), job.pos(), false);
        // A simulated right-click event lets other handlers veto the placement.
        if (ForgeHooks.onRightClickBlock(player, job.hand(), job.pos(), hit).isCanceled()) return false;
        int slot = -1;
        // Only the 36 main inventory slots are searched for a stack matching both item and tag. A
        // creative player needs no stack.
        for (int i = 0; i < 36; i++) if (ItemStack.m_150942_(player.m_150109_().m_8020_(i), job.material())) { slot = i; break; }
        if (!player.m_7500_() && slot < 0) return false;
        // This first call only decides whether placement may go ahead. The second call, with its
        // last flag true, runs after a successful placement and only outside creative.
        if (!wand.consumeForPlayer(job.wand(), player, focus.costs(attached), false, false, false)) return false;
        boolean wasCreative = player.m_7500_();
        // Forcing the clicked position and allowing placement makes the block compute its state as
        // if it were replacing the existing one.
        BlockPlaceContext context = new BlockPlaceContext(player, job.hand(), job.material(), hit) {
            @Override public BlockPos m_8083_() { return job.pos(); }
            @Override public boolean m_7058_() { return true; }
        };
        BlockState placement = item.m_40614_().m_5573_(context);
        // The placement is rejected when it yields no state, the same state, a block-entity state,
        // a two-part block, a state that cannot survive here, or one that collides with entities.
        if (placement == null || placement.equals(current) || placement.m_155947_() || multiBlock(item.m_40614_())
                || !placement.m_60710_(level, job.pos())
                || !level.m_45752_(placement, job.pos(), CollisionContext.m_82750_(player))) return false;
        // A non-air block first goes through the Forge break event, and a negative result cancels.
        if (!current.m_60795_() && ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, job.pos()) < 0) return false;
        // Drops depend on the old state, so they are computed before it is replaced. Creative or
        // air yields none.
        List<ItemStack> generated = wasCreative || current.m_60795_() ? List.of() : Block.m_49874_(current, level, job.pos(), null, player, new ItemStack(Items.f_42390_));
        // The snapshot must be taken before setBlock so a cancelled place event can restore the
        // old block. The flag is cleared in finally even if restore throws.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, job.pos());
        // Flag 2 sends the change to clients.
        if (!level.m_7731_(job.pos(), placement, 2)) return false;
        if (ForgeEventFactory.onBlockPlace(player, snapshot, job.face())) {
            level.restoringBlockSnapshots = true;
            try { snapshot.restore(true, false); } finally { level.restoringBlockSnapshots = false; }
            return false;
        }
        item.m_40614_().m_6402_(level, job.pos(), placement, player, job.material());
        level.m_46672_(job.pos(), placement.m_60734_());
        if (!wasCreative) {
            // slot is non-negative here, because a non-creative player without a matching stack
            // already returned above.
            player.m_150109_().m_8020_(slot).m_41774_(1);
            wand.consumeForPlayer(job.wand(), player, focus.costs(attached), false, false, true);
            // Drops that do not fit in the inventory are spawned at the position.
            for (ItemStack drop : generated) if (!player.m_150109_().m_36054_(drop)) Block.m_49840_(level, job.pos(), drop);
            player.m_150109_().m_6596_();
        }
        FocusEffectPacket.blockSparkle(level, job.pos(), 0xA0FFA0);
        SoundType sound = placement.getSoundType(level, job.pos(), player);
        level.m_5594_(null, job.pos(), sound.m_56777_(), SoundSource.BLOCKS, 0.4F, 1.0F);
        return true;
    }

    private static boolean multiBlock(Block block) {
        // Blocks spanning two positions are refused both as targets and as placements, because
        // only one position is set.
        return block instanceof DoublePlantBlock || block instanceof DoorBlock || block instanceof BedBlock;
    }
}
