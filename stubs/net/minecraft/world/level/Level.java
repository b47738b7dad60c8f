// Stand-in for Minecraft 1.20.1 + Forge: a world of blocks (per chunk), block entities with their tickers, entities, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether"));
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    private static final FeatureFlagSet FEATURES = new FeatureFlagSet();
    private static final float[] MOON_BRIGHTNESS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;
    /** Forge: set while a block snapshot is put back, so placement side effects are skipped. */
    public boolean restoringBlockSnapshots;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final ChunkSource chunkSource;
    private final WorldBorder border = new WorldBorder();
    private final List<Entity> entities = new ArrayList<>();
    private final List<BlockEntity> freshBlockEntities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    private float rainLevel;
    private DamageSources damageSources;

    protected Level(boolean clientSide, ResourceKey<Level> dimension) { this(clientSide, dimension, ChunkSource::new); }

    protected Level(boolean clientSide, ResourceKey<Level> dimension, Function<Level, ChunkSource> chunks) {
        f_46443_ = clientSide;
        this.dimension = dimension;
        String path = dimension.m_135782_().m_135815_();
        boolean overworld = path.equals("overworld");
        // The type comes from the path alone: any dimension but the nether and end has sky light,
        // and any but the overworld spans y 0 to 255; vanilla reads both from the dimension type.
        dimensionType = new DimensionType(!path.equals("the_nether") && !path.equals("the_end"), overworld ? -64 : 0, overworld ? 384 : 256);
        chunkSource = chunks.apply(this);
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public DimensionType m_6042_() { return dimensionType; }

    @Override
    public boolean m_5776_() { return f_46443_; }

    /**
     * No server exists here, so m_7465_ gives null; vanilla server and client levels always supply
     * a recipe manager.
     */
    @Override
    public MinecraftServer m_7654_() { return null; }

    @Override
    public RandomSource m_213780_() { return f_46441_; }

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    public int m_46941_() { return (int) Math.floorMod(dayTime / 24000L, 8L); }

    /** The sun's angle as a fraction of a full turn (0 at noon, 0.5 at midnight). */
    public float m_46942_(float partialTick) {
        double day = (dayTime % 24000L) / 24000.0D - 0.25D;
        day -= Math.floor(day);
        double eased = 0.5D - Math.cos(day * Math.PI) / 2.0D;
        return (float) (day * 2.0D + eased) / 3.0F;
    }

    /**
     * partialTick is ignored because there is no previous rain level to blend from, unlike
     * vanilla, which interpolates between ticks.
     */
    public float m_46722_(float partialTick) { return rainLevel; }

    /** Raining on that spot: rain is falling, the sky is open above it and the biome is warm enough. */
    public boolean m_46758_(BlockPos pos) {
        // Open sky is tested by walking every block above for a collision shape or fluid, where
        // vanilla uses sky visibility and the motion-blocking heightmap.
        if (m_46722_(1.0F) <= 0.2F || !m_204166_(pos).m_203334_().m_198904_(pos)) return false;
        for (BlockPos above = pos.m_7494_(); above.m_123342_() < m_151558_(); above = above.m_7494_()) {
            if (!m_8055_(above).m_60812_(this, above).m_83281_() || !m_6425_(above).m_76178_()) return false;
        }
        return true;
    }

    public void m_46734_(float level) { rainLevel = Math.max(0.0F, Math.min(1.0F, level)); }

    /**
     * Always NORMAL here; vanilla reads the difficulty from the level data.
     */
    public Difficulty m_46791_() { return Difficulty.NORMAL; }

    /**
     * Chunk inhabited time is always 0 here, where vanilla reads it from the chunk.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), dayTime, 0L, MOON_BRIGHTNESS[m_46941_()]); }

    public WorldBorder m_6857_() { return border; }

    public RegistryAccess m_9598_() { return RegistryAccess.f_243945_; }

    public FeatureFlagSet m_246046_() { return FEATURES; }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    public RecipeManager m_7465_() { return m_7654_() == null ? null : m_7654_().m_129894_(); }

    public boolean m_7966_(Player player, BlockPos pos) { return border.m_61937_(pos); }

    public ChunkSource m_7726_() { return chunkSource; }

    @Override
    public int m_141937_() { return dimensionType.minY(); }

    @Override
    public int m_141928_() { return dimensionType.height(); }

    public LevelChunk m_46745_(BlockPos pos) { return chunkSource.m_62227_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, true); }

    @Override
    public boolean m_46805_(BlockPos pos) { return !m_151570_(pos) && chunkSource.m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4) != null; }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) { return ForgeRegistry.of(Registries.f_256952_).m_246971_(m_46745_(pos).biome()); }

    @Override
    public BlockState m_8055_(BlockPos pos) { return m_151570_(pos) ? Blocks.f_50016_.m_49966_() : m_46745_(pos).m_8055_(pos); }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity blockEntity = m_151570_(pos) ? null : m_46745_(pos).m_62954_().get(pos);
        return blockEntity == null || blockEntity.m_58901_() ? null : blockEntity;
    }

    /** Puts the block entity into the level at its position (only where the block has one). */
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        if (m_151570_(pos)) return;
        LevelChunk chunk = m_46745_(pos);
        if (!chunk.m_8055_(pos).m_155947_()) return;
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        BlockEntity old = chunk.m_62954_().put(pos, blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
        updateTicker(chunk, blockEntity);
        freshBlockEntities.add(blockEntity);
    }

    public void m_46747_(BlockPos pos) {
        LevelChunk chunk = m_46745_(pos);
        BlockEntity removed = chunk.m_62954_().remove(pos);
        chunk.tickers.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    @SuppressWarnings("unchecked")
    private void updateTicker(LevelChunk chunk, BlockEntity blockEntity) {
        BlockState state = chunk.m_8055_(blockEntity.m_58899_());
        BlockEntityTicker<BlockEntity> ticker = state.m_60734_() instanceof EntityBlock block
                ? block.m_142354_(this, state, (BlockEntityType<BlockEntity>) blockEntity.m_58903_()) : null;
        if (ticker == null) chunk.tickers.remove(blockEntity.m_58899_());
        else chunk.tickers.put(blockEntity.m_58899_(), ticker);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** Flags: 1 notify neighbours, 2 send to clients, 16 skip neighbour shape updates, 32 no drops, 64 moved. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }

    /**
     * No light updates happen here, unlike vanilla.
     */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int depth) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        LevelChunk chunk = m_46745_(pos);
        BlockState old = chunk.setState(pos, state);
        if (old == state) return false;
        Block block = state.m_60734_();
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, moving);
        else if (!old.m_60713_(block) && old.m_155947_()) m_46747_(pos);
        if (!chunk.m_8055_(pos).m_60713_(block)) return false;
        if (!f_46443_) block.m_6807_(state, this, pos, old, moving);
        if (block instanceof EntityBlock entityBlock) {
            BlockEntity existing = m_7702_(pos);
            if (existing == null) {
                BlockEntity created = entityBlock.m_142194_(pos, state);
                if (created != null) m_151523_(created);
            } else {
                existing.m_155250_(state);
                updateTicker(chunk, existing);
            }
        }
        if (chunk.m_8055_(pos) != state) return true;
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        if ((flags & 1) != 0) {
            m_46672_(pos, old.m_60734_());
            if (!f_46443_ && block.m_7278_(state)) m_46717_(pos, block);
        }
        if ((flags & 16) == 0 && depth > 0) {
            for (Direction side : UPDATE_ORDER) {
                BlockPos at = pos.m_121945_(side);
                BlockState neighbour = m_8055_(at);
                BlockState updated = neighbour.m_60734_().m_7417_(neighbour, side.m_122424_(), state, this, at, pos);
                if (updated == neighbour) continue;
                if (!updated.m_60795_()) m_6933_(at, updated, flags & ~(1 | 32), depth - 1);
                else if (!f_46443_) destroyBlock(at, (flags & 32) == 0, depth - 1);
            }
        }
        return true;
    }

    /**
     * This and destroyBlock always leave air, so a waterlogged block loses its water; vanilla puts
     * back the block of the fluid that was there.
     */
    @Override
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0)); }

    public boolean m_46961_(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, 512); }

    private boolean destroyBlock(BlockPos pos, boolean drop, int depth) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49892_(state, this, pos, m_7702_(pos));
        return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, depth);
    }

    public void m_46672_(BlockPos pos, Block changed) {
        for (Direction side : UPDATE_ORDER) m_46586_(pos.m_121945_(side), changed, pos);
    }

    public void m_46586_(BlockPos pos, Block changed, BlockPos from) {
        if (f_46443_) return;
        BlockState state = m_8055_(pos);
        state.m_60734_().m_6861_(state, this, pos, changed, from, false);
    }

    /** A block entity changed: its chunk needs saving. */
    public void m_151543_(BlockPos pos) { if (m_46805_(pos)) m_46745_(pos).m_8092_(true); }

    /** Tells comparators beside pos; the stand-in has no comparators. */
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** Sends the change to clients; nothing to do without a network. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    /**
     * The event runs at once; vanilla's server level queues it and runs it later in the tick.
     */
    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        BlockState state = m_8055_(pos);
        if (state.m_60713_(block)) block.m_8133_(state, this, pos, id, param);
    }

    /**
     * Scheduled ticks are dropped, so the block's tick never runs; vanilla queues it to run after
     * delay ticks.
     */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
    }

    /** Power reaching pos's neighbour from pos, looking along side (from the neighbour towards pos). */
    public int m_46681_(BlockPos pos, Direction side) {
        BlockState state = m_8055_(pos);
        int own = state.m_60734_().m_6378_(state, this, pos, side);
        return state.m_60796_(this, pos) ? Math.max(own, m_277086_(pos)) : own;
    }

    public int m_277086_(BlockPos pos) {
        int power = 0;
        for (Direction side : Direction.values()) {
            BlockPos at = pos.m_121945_(side);
            BlockState state = m_8055_(at);
            power = Math.max(power, state.m_60734_().m_6376_(state, this, at, side));
        }
        return power;
    }

    public boolean m_276867_(BlockPos pos) {
        for (Direction side : Direction.values()) {
            if (m_46681_(pos.m_121945_(side), side) > 0) return true;
        }
        return false;
    }

    /** Runs onLoad for block entities added since the last tick, then every ticker of the loaded chunks. */
    public void m_46463_() {
        List<BlockEntity> fresh = List.copyOf(freshBlockEntities);
        freshBlockEntities.clear();
        for (BlockEntity blockEntity : fresh) if (!blockEntity.m_58901_()) blockEntity.onLoad();
        for (LevelChunk chunk : chunkSource.loaded()) {
            for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> entry : List.copyOf(chunk.tickers.entrySet())) {
                BlockEntity blockEntity = chunk.m_62954_().get(entry.getKey());
                if (blockEntity == null || blockEntity.m_58901_()) {
                    chunk.tickers.remove(entry.getKey());
                    continue;
                }
                BlockState state = chunk.m_8055_(entry.getKey());
                if (blockEntity.m_58903_().m_155262_(state)) entry.getValue().m_155252_(this, entry.getKey(), state, blockEntity);
            }
        }
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.stream().anyMatch(e -> e.m_20148_().equals(entity.m_20148_()))) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    protected void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) continue;
            entity.m_146867_();
            entity.f_19797_++;
            entity.m_8119_();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_() && entities.remove(entity)) entity.onRemovedFromWorld();
        }
    }

    public List<Entity> m_8583_() { return entities.stream().filter(e -> !e.m_213877_()).toList(); }

    public Entity m_6815_(int id) { return entities.stream().filter(e -> e.m_19879_() == id && !e.m_213877_()).findFirst().orElse(null); }

    public List<? extends Player> m_6907_() { return m_6443_(Player.class, null, e -> true); }

    public Player m_46003_(UUID id) { return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }

    /** Entities of that class touching the box (any when null) that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.m_213877_() || !type.isInstance(entity) || box != null && !entity.m_20191_().m_82381_(box)) continue;
            T typed = type.cast(entity);
            if (filter.test(typed)) found.add(typed);
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    public List<Entity> m_45933_(Entity except, AABB box) { return m_6443_(Entity.class, box, e -> e != except && !e.m_5833_()); }

    @Override
    public boolean m_45772_(AABB box) {
        // Only block shapes in the cells the box covers are tested; vanilla also tests the world
        // border, entities such as boats and shulkers, and tall shapes like fences from the cell
        // below.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            for (AABB part : m_8055_(pos).m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_83299_()) {
                if (part.m_82381_(box)) return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_45786_(Entity entity) { return m_45772_(entity.m_20191_()); }

    @Override
    public boolean m_46855_(AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            if (!m_6425_(pos).m_76178_()) return true;
        }
        return false;
    }

    /** No living entity stands where the state's collision shape would be. */
    public boolean m_45752_(BlockState state, BlockPos pos, CollisionContext context) {
        // Only living entities count, and context is not used for the shape; vanilla counts every
        // entity that blocks building, boats and minecarts among them.
        VoxelShape shape = state.m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        for (AABB part : shape.m_83299_()) {
            if (!m_6443_(LivingEntity.class, part, e -> true).isEmpty()) return false;
        }
        return true;
    }

    /** Walks the cells along the segment and returns the first hit on a cell's shape (or fluid), else a miss at the end. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_}, delta = {to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], span = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = (int) Math.signum(delta[i]);
            span[i] = step[i] == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(delta[i]);
            next[i] = step[i] > 0 ? (cell[i] + 1 - start[i]) * span[i] : step[i] < 0 ? (start[i] - cell[i]) * span[i] : Double.MAX_VALUE;
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = m_8055_(pos);
            VoxelShape shape = context.block() == ClipContext.Block.COLLIDER ? state.m_60812_(this, pos) : state.m_60808_(this, pos);
            // Any fluid counts as a full cube and every fluid mode but NONE acts alike; vanilla
            // tests the fluid's own shape and which fluids the mode admits.
            if (context.fluid() != ClipContext.Fluid.NONE && !state.m_60819_().m_76178_()) shape = Shapes.m_83144_();
            BlockHitResult hit = shape.m_83220_(from, to, pos);
            if (hit != null) return hit;
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[axis] > 1.0D) break;
            cell[axis] += step[axis];
            next[axis] += span[axis];
        }
        int axis = Math.abs(delta[0]) >= Math.abs(delta[1]) ? (Math.abs(delta[0]) >= Math.abs(delta[2]) ? 0 : 2) : (Math.abs(delta[1]) >= Math.abs(delta[2]) ? 1 : 2);
        Direction side = switch (axis) {
            case 0 -> delta[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> delta[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> delta[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
        return BlockHitResult.m_82426_(to, side, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    // Sounds, particles and client effects (nothing to do without a client)

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    /** A simple explosion: blast power falls off with distance (no shielding); breaks the blocks it overcomes, which drop by
     * their loot tables with the explosion's radius, and hurts entities in range. */
    public void m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Vec3 centre = new Vec3(x, y, z);
        // fire is ignored here, and MOB explosions break blocks whatever the mobGriefing rule
        // says; vanilla places fire and checks that rule.
        if (!f_46443_ && interaction != ExplosionInteraction.NONE) {
            int r = (int) Math.ceil(radius);
            BlockPos origin = BlockPos.m_274561_(x, y, z);
            for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-r, -r, -r), origin.m_7918_(r, r, r))) {
                BlockState state = m_8055_(pos);
                double distance = Math.sqrt(Vec3.m_82512_(pos).m_82557_(centre));
                if (!state.m_60795_() && state.m_60800_(this, pos) >= 0.0F && (state.m_60734_().m_7325_() + 0.3D) * 0.3D < radius - 0.75D * distance) {
                    BlockPos at = pos.m_7949_();
                    // The explosion radius is always set, so drops with a survives-explosion
                    // condition always risk decay; vanilla sets it only for decaying explosions.
                    LootParams.Builder params = new LootParams.Builder((ServerLevel) this).m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
                            .m_287289_(LootContextParams.f_81462_, m_7702_(at)).m_287286_(LootContextParams.f_81464_, radius);
                    for (ItemStack drop : state.m_60734_().m_49635_(state, params)) Block.m_49840_(this, at, drop);
                    destroyBlock(at, false, 512);
                }
            }
        }
        AABB reach = new AABB(centre, centre).m_82400_(radius * 2.0D);
        for (Entity entity : m_45933_(source, reach)) {
            double distance = Math.sqrt(entity.m_20182_().m_82557_(centre)) / (radius * 2.0D);
            if (distance > 1.0D) continue;
            double impact = 1.0D - distance;
            // Entities take damage only; vanilla also knocks them back.
            entity.m_6469_(m_269111_().m_269093_(source, source), (float) ((impact * impact + impact) / 2.0D * 7.0D * radius * 2.0D + 1.0D));
        }
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
