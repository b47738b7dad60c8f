/*
 * Implements a crystal block that sits against matching ore, is planted by right-clicking that ore
 * with a shard, and on random ticks grows, buds or shrinks using a nearby aura node's vis. The
 * static event handler places the default state (generation 1, size 0). The random tick reads SIZE
 * and GENERATION, finds a node through nearestNode, and then takes or returns up to VIS_PER_GROWTH
 * vis. Support is decided by supports, which the survival check, neighbour update, outline shape,
 * planting and PlantedCrystalRenderer all share. The Tile block entity holds no data and exists so
 * the block has an entity to render.
 */
package jalbelio.expansion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.LegacyOreBlock;
import tc4revival.content.ShardType;
import tc4revival.content.TCItems;

import jalbelio.FutureFeatures;

/** Shard crystal planted against its matching ore. It grows and buds new crystals by drawing vis from
 *  the nearest aura node within range, and shrinks, returning vis to the node, when that node runs low. */
@Mod.EventBusSubscriber(modid = "jalbelio")
public class PlantedCrystal extends BaseEntityBlock {
    /** Growth stage, 0 to 3. */
    public static final IntegerProperty SIZE = IntegerProperty.m_61631_("size", 0, 3);
    /** Generation 1 is a planted crystal; budded seedlings are usually one generation further. */
    public static final IntegerProperty GENERATION = IntegerProperty.m_61631_("generation", 1, 4);
    /** Vis drawn from a node per growth or budding step. */
    public static final int VIS_PER_GROWTH = 10;
    /** Search radius for aura nodes, in blocks. */
    public static final int RANGE = 16;
    public final ShardType shard;

    public PlantedCrystal(ShardType shard) {
        // Every state gives light level 5, whatever its size or generation.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(0.25F).m_60955_().m_60977_().m_60918_(SoundType.f_154654_)
                .m_60953_(state -> 5));
        this.shard = shard;
        // Size 0, generation 1 is the state that planting and budding start from.
        m_49959_(f_49792_.m_61090_().m_61124_(SIZE, 0).m_61124_(GENERATION, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(SIZE, GENERATION);
    }

    public Aspect aspect() {
        // Picks the aspect name by the shard's metadata index: 0 gives aer, 2 gives aqua and 5
        // gives perditio, so metadata must lie in 0 to 5.
        return TCAspects.catalog().require("aer,ignis,aqua,terra,ordo,perditio".split(",")[shard.metadata()]);
    }

    public boolean supports(BlockState state) {
        // Matching ore has metadata one above the shard's, so a shard with metadata 2 only stands
        // against ore with metadata 3; any other block fails.
        return state.m_60734_() instanceof LegacyOreBlock ore && ore.metadata() == shard.metadata() + 1;
    }

    public boolean supportedAt(LevelReader level, BlockPos pos, Direction side) {
        return supports(level.m_8055_(pos.m_121945_(side)));
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The crystal survives while at least one of the six neighbours is matching ore.
        for (Direction side : Direction.values()) {
            if (supportedAt(level, pos, side)) return true;
        }
        return false;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor,
                                  LevelAccessor level, BlockPos pos, BlockPos from) {
        // A neighbour change that leaves no matching ore beside the crystal turns it into air.
        if (!m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, side, neighbor, level, pos, from);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The baked block model is skipped, so only the block entity renderer draws the crystal.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                                                               CollisionContext context) {
        // The shape starts empty and each supporting side adds the half block next to it; for
        // example, ore below and to the east gives the lower half joined with the east half.
        VoxelShape shape = Shapes.m_83040_();
        for (Direction side : Direction.values()) {
            if (supports(level.m_8055_(pos.m_121945_(side)))) {
                shape = Shapes.m_83110_(shape, switch (side) {
                    case DOWN -> m_49796_(0, 0, 0, 16, 8, 16);
                    case UP -> m_49796_(0, 8, 0, 16, 16, 16);
                    case NORTH -> m_49796_(0, 0, 0, 16, 16, 8);
                    case SOUTH -> m_49796_(0, 0, 8, 16, 16, 16);
                    case WEST -> m_49796_(0, 0, 0, 8, 16, 16);
                    case EAST -> m_49796_(8, 0, 0, 16, 16, 16);
                });
            }
        }
        // With no supporting neighbour, the shape falls back to an 8-pixel cube standing centred
        // on the floor.
        return shape.m_83281_() ? m_49796_(4, 0, 4, 12, 8, 12) : shape;
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Drops one shard more than the stage, so size 0 drops 1 and size 3 drops 4.
        return List.of(new ItemStack(TCItems.shard(shard), state.m_61143_(SIZE) + 1));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(TCItems.shard(shard));
    }

    private AuraNodeBlockEntity nearestNode(ServerLevel level, BlockPos pos) {
        AuraNodeBlockEntity best = null;
        // Distances are compared squared, and the starting value RANGE² + 1 = 257 admits nodes up
        // to squared distance 256, that is, within 16 blocks.
        double nearest = RANGE * (double) RANGE + 1;
        // Shifting right by 4 turns block coordinates into chunk coordinates, so x = 100 scans
        // chunks 5 to 7 (blocks 84 to 116).
        for (int chunkX = (pos.m_123341_() - RANGE) >> 4; chunkX <= (pos.m_123341_() + RANGE) >> 4; chunkX++) {
            for (int chunkZ = (pos.m_123343_() - RANGE) >> 4; chunkZ <= (pos.m_123343_() + RANGE) >> 4; chunkZ++) {
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                // A null chunk is skipped, so nodes in chunks that aren't available are not seen.
                if (chunk == null) continue;
                for (BlockEntity entity : chunk.m_62954_().values()) {
                    // Only nodes whose base pool holds some of this shard's aspect count; their
                    // current charge may still be zero.
                    if (entity instanceof AuraNodeBlockEntity node && node.base().amount(aspect()) > 0) {
                        double distance = pos.m_123331_(node.m_58899_());
                        if (distance < nearest) {
                            nearest = distance;
                            best = node;
                        }
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Acts on one random tick in 3 + generation: 1 in 4 for a planted crystal, 1 in 7 at
        // generation 4. Nothing happens while the restoration feature group is off.
        if (!FutureFeatures.Group.RESTORATION.enabled()
                || random.m_188503_(3 + state.m_61143_(GENERATION)) != 0) return;
        int size = state.m_61143_(SIZE);
        int generation = state.m_61143_(GENERATION);
        AuraNodeBlockEntity node = nearestNode(level, pos);
        // With no node in range, the charge counts as 0, which always takes the starved branch.
        int charge = node == null ? 0 : node.aspects().amount(aspect());
        if (charge <= VIS_PER_GROWTH) {
            // Starved: shrink a stage, or vanish if touching another crystal, returning vis to the node.
            boolean touching = false;
            for (Direction side : Direction.values()) {
                if (level.m_8055_(pos.m_121945_(side)).m_60713_(this)) { touching = true; break; }
            }
            // A size 0 crystal with no crystal of this block beside it stays put, so a lone
            // planted crystal never starves away.
            if (size > 0 || touching) {
                level.m_46597_(pos, size > 0 ? state.m_61124_(SIZE, size - 1)
                        : Blocks.f_50016_.m_49966_());
                // Returned vis is capped both at VIS_PER_GROWTH and at the gap to the base amount:
                // base 50 with charge 8 gets 10 back, base 15 with charge 8 gets 7, and a node at
                // or above base gets 0.
                if (node != null) node.addCharge(aspect(), Math.min(VIS_PER_GROWTH,
                        Math.max(0, node.base().amount(aspect()) - charge)));
            }
            return;
        }
        // Grow or bud only while the node holds more than three quarters of its base charge.
        if (charge <= Math.max(VIS_PER_GROWTH, node.base().amount(aspect()) * 3 / 4)) return;
        // The node is non-null here, since the charge exceeded VIS_PER_GROWTH (for base 100, the
        // charge must be above 75). The growth cap is 5 − generation plus the packed position
        // modulo 3. Java's % keeps the sign of the long, so that term runs from −2 to 2:
        // generation 4 with remainder 0 stops at size 1. Once capped, the crystal buds instead.
        if (size < 3 && size < 5 - generation + (pos.m_121878_() % 3))
            { if (node.take(aspect(), VIS_PER_GROWTH)) { node.sync(); level.m_46597_(pos, state.m_61124_(SIZE, size + 1)); } }
        else if (generation < 4) {
            // Each offset is −1, 0 or 1, so the target is one of the 26 surrounding cells,
            // diagonals included, or the crystal's own cell, which the next check rejects.
            BlockPos target = pos.m_7918_(random.m_188503_(3) - 1, random.m_188503_(3) - 1, random.m_188503_(3) - 1);
            // Besides the 1 in 16 chance, the target's chunk must be present, the cell must be
            // air, and matching ore must touch it. take runs last, so vis is spent only when every
            // other check passed.
            if (!target.equals(pos) && random.m_188503_(16) == 0 && level.m_46805_(target)
                    && level.m_46859_(target)
                    && m_7898_(m_49966_(), level, target) && node.take(aspect(), VIS_PER_GROWTH)) {
                // Five times in six the seedling is one generation further on, otherwise the same,
                // never above 4: generation 3 yields 4 or 3. It starts at size 0.
                int seedling = Math.min(4, generation + (random.m_188503_(6) == 0 ? 0 : 1));
                node.sync();
                level.m_46597_(target, m_49966_().m_61124_(GENERATION, seedling));
            }
        }
    }

    @SubscribeEvent
    public static void plant(PlayerInteractEvent.RightClickBlock event) {
        if (!FutureFeatures.Group.RESTORATION.enabled() || event.getFace() == null) return;
        ItemStack stack = event.getItemStack();
        PlantedCrystal crystal = null;
        // Finds the planted crystal registered for whichever shard item is held; the first match
        // wins.
        for (ShardType shard : RestoredContent.PLANTED_CRYSTALS.keySet()) {
            if (stack.m_150930_(TCItems.shard(shard))) {
                crystal = RestoredContent.PLANTED_CRYSTALS.get(shard).get();
                break;
            }
        }
        // The clicked block itself must be matching ore; the crystal goes into the adjacent cell
        // through the clicked face.
        if (crystal == null || !crystal.supports(event.getLevel().m_8055_(event.getPos()))) return;
        Level level = event.getLevel();
        Player player = event.getEntity();
        BlockPos target = event.getPos().m_121945_(event.getFace());
        BlockPlaceContext context = new BlockPlaceContext(player, event.getHand(), stack, event.getHitVec());
        // Needs a replaceable, fluid-free target and a player allowed to act there with this item.
        // On failure the event is left untouched, so normal right-click handling continues.
        if (!level.m_8055_(target).m_60629_(context) || !level.m_6425_(target).m_76178_()
                || !level.m_7966_(player, target) || !player.m_36204_(target, event.getFace(), stack)) return;
        // Only the server changes the world; the client still cancels below, so the item's normal
        // use does not run there.
        if (!level.f_46443_) {
            BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, target);
            // A cancelled Forge placement event stops here, before the stack is used or the
            // right-click is cancelled.
            if (ForgeEventFactory.onBlockPlace(player, snapshot, event.getFace())) return;
            if (level.m_46597_(target, crystal.m_49966_())) {
                // Players with instant build keep their shard.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                level.m_5594_(null, target, SoundEvents.f_144048_, SoundSource.BLOCKS, 1, 1);
            }
        }
        // sidedSuccess reports success on the client and consume on the server, and cancelling
        // stops further right-click handling.
        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
        event.setCanceled(true);
    }

    public static class Tile extends BlockEntity {
        public Tile(BlockPos pos, BlockState state) {
            super(RestoredContent.CRYSTAL_ENTITY.get(), pos, state);
        }
    }
}
