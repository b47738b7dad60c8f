// Stand-in for Minecraft 1.20.1: a block type with its states and the hooks the level calls on it.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Loader;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }

    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    @Override
    public Item m_5456_() { return Item.m_41439_(this); }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_166049_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return state.m_247087_() && (context.m_43722_().m_41619_() || context.m_43722_().m_41720_() != m_5456_());
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
    }

    /** Called on every state change at pos on the server; removes the block entity when the block itself changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        if (state.m_155947_() && !state.m_60713_(next.m_60734_())) level.m_46747_(pos);
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
    }

    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos from) {
        return state;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Vanilla also awards the mined-block stat and adds 0.005 food exhaustion before dropping;
        // this stub only drops.
        m_49881_(state, level, pos, blockEntity, player, tool);
    }

    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60791_(); }

    public boolean m_7278_(BlockState state) { return false; }

    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }

    /** Redstone power this block sends out towards side's opposite. */
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 0; }

    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 0; }

    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }

    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return new ItemStack(this); }

    /** Drops when broken: the block's loot table (its namespace, blocks/its path) rolled with its state; no table, no drops. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Vanilla takes the table id from the block's properties and the table from the server's
        // loot data; here the id is always namespace:blocks/path and Loader supplies the table.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        LootTable table = Loader.start().lootTable(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
        return table.m_287195_(params.m_287286_(LootContextParams.f_81461_, state).m_287235_());
    }

    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        // Unlike vanilla, no origin or breaking entity goes into the parameters, so pos and entity
        // are ignored.
        return state.m_60734_().m_49635_(state, new LootParams.Builder(level).m_287289_(LootContextParams.f_81463_, tool)
                .m_287289_(LootContextParams.f_81462_, blockEntity));
    }

    public static void m_49892_(BlockState state, LevelAccessor level, BlockPos pos, BlockEntity blockEntity) {
        // Neither drop helper calls spawnAfterBreak afterwards as vanilla does, so breaking spawns
        // no experience.
        if (level instanceof ServerLevel server) m_49881_(state, server, pos, blockEntity, null, ItemStack.f_41583_);
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) {
            for (ItemStack drop : m_49874_(state, server, pos, blockEntity, entity, tool)) m_49840_(server, pos, drop);
        }
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Vanilla also requires the doTileDrops game rule and no block-snapshot restore in
        // progress; this stub checks neither.
        if (level.f_46443_ || stack.m_41619_()) return;
        double x = pos.m_123341_() + 0.25D + level.f_46441_.m_188500_() * 0.5D;
        double y = pos.m_123342_() + 0.25D + level.f_46441_.m_188500_() * 0.5D - 0.125D;
        double z = pos.m_123343_() + 0.25D + level.f_46441_.m_188500_() * 0.5D;
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        drop.m_32010_(10);
        level.m_7967_(drop);
    }

    @Override
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
