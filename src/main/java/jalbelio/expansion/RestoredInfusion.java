/*
 * Registers two themed sets of infusion altar blocks, ancient and eldritch, and feeds them into
 * the altar material and device-modifier registries. Creating the Family constants queues every
 * block, item and pillar registration. register() must run afterwards to build each Material and
 * install the modifiers callback. modifiers() derives a cost multiplier, cycle length and
 * instability from three things: the matrix block, the four blocks diagonally three below it, and
 * the pedestals in the layout. Removing a matrix, failing its location check or a scheduled pillar
 * tick turns formed pillars back into that family's plain stone.
 */
package jalbelio.expansion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.ArcanePedestalBlock;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.InfusionLayout;
import tc4revival.content.InfusionMatrixBlock;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.InfusionPillarBlock;
import tc4revival.content.InfusionPillarBlockEntity;

import thaumcraft.api.crafting.InfusionAltarMaterials;
import thaumcraft.api.crafting.InfusionDeviceModifiers;

import jalbelio.FutureFeatures;
import jalbelio.LegacyContent;

public final class RestoredInfusion {
    /**
     * Holds the registry handles for one themed block set, all named with the family name as
     * prefix, so "ancient" yields ancient_stone, ancient_matrix, ancient_pillar_top and so on.
     */
    public static final class Family {
        public final String name;
        public final RegistryObject<Block> stone;
        public final RegistryObject<Block> bricks;
        public final RegistryObject<StairBlock> stairs;
        public final RegistryObject<SlabBlock> slab;
        public final RegistryObject<PedestalBlock> pedestal;
        public final RegistryObject<MatrixBlock> matrix;
        public final RegistryObject<PillarBlock> pillar;
        public final RegistryObject<PillarBlock> top;
        /**
         * Stays null until register() runs, which is the only place it is set.
         */
        public InfusionAltarMaterials.Material material;

        Family(String name) {
            this.name = name;
            stone = RestoredContent.block(name + "_stone", () -> new Block(stoneProperties(name)));
            bricks = RestoredContent.block(name + "_stone_bricks", () -> new Block(stoneProperties(name)));
            // The stair gets a supplier rather than a state, so stone is only looked up when the
            // stair asks for its base state.
            stairs = RestoredContent.block(name + "_stone_stairs", () -> new StairBlock(() -> stone.get().m_49966_(), stoneProperties(name)));
            slab = RestoredContent.block(name + "_stone_slab", () -> new SlabBlock(stoneProperties(name)));
            pedestal = RestoredContent.block(name + "_pedestal", PedestalBlock::new);
            // Unlike the blocks above, the matrix goes straight to the block register, its id is
            // added to ITEM_IDS, and its item is registered separately as a MatrixItem.
            matrix = RestoredContent.BLOCKS.register(name + "_matrix", MatrixBlock::new);
            RestoredContent.ITEM_IDS.add(name + "_matrix");
            LegacyContent.ITEMS.register(name + "_matrix", () -> new MatrixItem(matrix.get()));
            // Both pillar halves get this family so they know which stone to revert to; no item is
            // registered for them here.
            pillar = RestoredContent.BLOCKS.register(name + "_pillar", () -> new PillarBlock(false, this));
            top = RestoredContent.BLOCKS.register(name + "_pillar_top", () -> new PillarBlock(true, this));
        }

        void register() {
            // The Material holds the registry handles themselves, and it is published under the
            // thaumicomniverse namespace with the family name as path.
            material = new InfusionAltarMaterials.Material(matrix, pedestal, bricks, stone, pillar, top);
            InfusionAltarMaterials.register(new ResourceLocation("thaumicomniverse:" + name), material);
        }
    }

    private static BlockBehaviour.Properties stoneProperties(String family) {
        // Copies a vanilla block's properties, then sets the two numbers to 15 and 1000 for
        // "eldritch" and to 2 and 10 for any other family name.
        return BlockBehaviour.Properties.m_60926_(Blocks.f_50222_).m_60913_(family.equals("eldritch") ? 15F : 2F, family.equals("eldritch") ? 1000F : 10F);
    }

    /**
     * Initialising these constants is what performs each family's registrations.
     */
    public static final Family ANCIENT = new Family("ancient");
    public static final Family ELDRITCH = new Family("eldritch");
    public static final RegistryObject<Block> ANCIENT_GLYPHED = RestoredContent.block("ancient_glyphed_stone", () -> new Block(stoneProperties("ancient")));
    public static final RegistryObject<Block> ANCIENT_ROCK = RestoredContent.block("ancient_rock", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)));
    public static final RegistryObject<Block> ANCIENT_DOORWAY = RestoredContent.block("ancient_doorway", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)));
    public static final RegistryObject<Block> SPEED = RestoredContent.block("infusion_speed_stone", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50222_)));
    public static final RegistryObject<Block> EFFICIENCY = RestoredContent.block("infusion_efficiency_stone", () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50222_)));
    /**
     * Each block entity type is shared by the matching block of both families.
     */
    public static final RegistryObject<BlockEntityType<Matrix>> MATRIX_ENTITY = RestoredContent.TILES.register("restored_matrix",
            () -> BlockEntityType.Builder.m_155273_(Matrix::new, ANCIENT.matrix.get(), ELDRITCH.matrix.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<Pedestal>> PEDESTAL_ENTITY = RestoredContent.TILES.register("restored_pedestal",
            () -> BlockEntityType.Builder.m_155273_(Pedestal::new, ANCIENT.pedestal.get(), ELDRITCH.pedestal.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<Pillar>> PILLAR_ENTITY = RestoredContent.TILES.register("restored_pillar",
            () -> BlockEntityType.Builder.m_155273_(Pillar::new, ANCIENT.pillar.get(), ELDRITCH.pillar.get()).m_58966_(null));

    public static List<Family> families() {
        return List.of(ANCIENT, ELDRITCH);
    }

    /**
     * Publishes both families' materials, then the modifier callback for this altar.
     */
    public static void register() {
        families().forEach(Family::register);
        InfusionDeviceModifiers.register(new ResourceLocation("jalbelio:restored_altar"), RestoredInfusion::modifiers);
    }

    // Above 0.1 the discount grows with diminishing returns towards a cap of 0.4.
    public static double discount(double nominal) {
        // Values at or below 0.1, negatives included, pass through unchanged; for example 0.4
        // gives 0.1 + 0.3 * (1 - e^-1) ≈ 0.2896.
        if (nominal <= 0.1D) return nominal;
        return Math.min(0.4D, 0.1D + 0.3D * -Math.expm1(-(nominal - 0.1D) / 0.3D));
    }

    public static InfusionDeviceModifiers.Stats modifiers(Level level, BlockPos matrix, InfusionLayout layout) {
        // Returns neutral stats while the restoration feature group is off.
        if (!FutureFeatures.Group.RESTORATION.enabled()) return InfusionDeviceModifiers.Stats.NONE;
        Block block = level.m_8055_(matrix).m_60734_();
        double nominal = 0D;
        // Any other matrix block keeps these defaults: nominal 0, cycle 10, instability 0.
        int cycle = 10;
        int instability = 0;
        if (block == ANCIENT.matrix.get()) {
            nominal = 0.1D;
            cycle = 9;
            instability = 1;
        }
        if (block == ELDRITCH.matrix.get()) {
            nominal = -0.05D;
            cycle = 7;
            instability = -2;
        }
        // Checks the four diagonal spots three below the matrix, so with an ancient matrix and
        // four speed stones the cycle becomes 9 - 4 = 5 and nominal 0.1 - 0.04 = 0.06.
        for (int x : new int[] {-1, 1}) for (int z : new int[] {-1, 1}) {
            BlockState state = level.m_8055_(matrix.m_7918_(x, -3, z));
            if (state.m_60713_(SPEED.get())) {
                cycle--;
                nominal -= 0.01D;
            }
            if (state.m_60713_(EFFICIENCY.get())) {
                cycle++;
                nominal += 0.02D;
            }
        }
        // Records both halves of each matched pair so the partner does not lower instability a
        // second time when the loop reaches it.
        Set<BlockPos> counted = new HashSet<>();
        for (BlockPos pos : layout.pedestals()) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(ANCIENT.pedestal.get())) nominal += 0.01D;
            if (state.m_60713_(ELDRITCH.pedestal.get())) {
                nominal -= 0.0025D;
                // Each pair of eldritch pedestals mirrored across the matrix lowers instability once.
                BlockPos mirror = new BlockPos(2 * matrix.m_123341_() - pos.m_123341_(), pos.m_123342_(), 2 * matrix.m_123343_() - pos.m_123343_());
                // The mirror must be listed in the layout and also hold an eldritch pedestal.
                if (!counted.contains(pos) && layout.pedestals().contains(mirror)
                        && level.m_8055_(mirror).m_60713_(ELDRITCH.pedestal.get())) {
                    instability--;
                    counted.add(pos);
                    counted.add(mirror);
                }
            }
        }
        // Cycle is clamped to at least 1 before dividing, so 5 gives 0.5 and -3 gives 0.1; an
        // ancient matrix with four ancient pedestals has nominal 0.14, discount ≈ 0.1374 and cost
        // ≈ 0.8626, while a bare eldritch matrix gives cost 1.05.
        return new InfusionDeviceModifiers.Stats(1D - discount(nominal), Math.max(1, cycle) / 10D, instability);
    }

    /**
     * Matches only matrix and pillar halves; pedestals, stones and foreign blocks yield null,
     * which makes dismantle do nothing.
     */
    public static Family family(Block block) {
        for (Family family : families()) {
            if (block == family.matrix.get() || block == family.pillar.get() || block == family.top.get()) return family;
        }
        return null;
    }

    public static class MatrixBlock extends InfusionMatrixBlock {
        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new Matrix(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            // The ticker is only returned for the matrix entity type and just calls the entity's
            // tick.
            return m_152132_(type, MATRIX_ENTITY.get(), (tickLevel, tickPos, tickState, tile) -> tile.tick());
        }

        @Override
        public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
            // Runs on the server only, and only when the block is replaced by a different block,
            // not when this matrix merely changes state.
            if (!level.f_46443_ && !next.m_60713_(this)) dismantle(level, pos, family(this));
            super.m_6810_(state, level, pos, next, moving);
        }
    }

    public static class MatrixItem extends BlockItem {
        public MatrixItem(Block block) {
            super(block, new Item.Properties());
        }

        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // Draws the matrix item with the shared altar item renderer.
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return RestoredAltarRenderer.itemRenderer();
                }
            });
        }
    }

    public static class Matrix extends InfusionMatrixBlockEntity {
        public Matrix(BlockPos pos, BlockState state) {
            super(MATRIX_ENTITY.get(), pos, state);
        }

        @Override
        public boolean validLocation() {
            boolean valid = super.validLocation();
            // A failed check on the server also dismantles the pillars, while the result is still
            // returned unchanged to the caller.
            if (!valid && f_58857_ != null && !f_58857_.f_46443_) dismantle(f_58857_, f_58858_, family(m_58900_().m_60734_()));
            return valid;
        }
    }

    // Turns the formed pillars below the matrix back into plain stone blocks, only when all four columns are loaded.
    private static void dismantle(Level level, BlockPos matrix, Family family) {
        // Null comes from family() for blocks that belong to no family.
        if (family == null) return;
        for (int x : new int[] {-1, 1}) for (int z : new int[] {-1, 1}) {
            BlockPos pos = matrix.m_7918_(x, -2, z);
            // Returns before touching anything if any of the four columns is unloaded, so the
            // columns are never reverted only in part.
            if (!level.m_46805_(pos)) return;
        }
        for (int x : new int[] {-1, 1}) for (int z : new int[] {-1, 1}) {
            BlockPos pos = matrix.m_7918_(x, -2, z);
            // Lower halves become bricks and the half directly above becomes stone, each replaced
            // only if it still holds that family's pillar part.
            if (level.m_8055_(pos).m_60713_(family.pillar.get())) level.m_7731_(pos, family.bricks.get().m_49966_(), 3);
            if (level.m_8055_(pos.m_7494_()).m_60713_(family.top.get())) level.m_7731_(pos.m_7494_(), family.stone.get().m_49966_(), 3);
        }
    }

    public static class PedestalBlock extends ArcanePedestalBlock {
        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new Pedestal(pos, state);
        }
    }

    public static class Pedestal extends ArcanePedestalBlockEntity {
        public Pedestal(BlockPos pos, BlockState state) {
            super(PEDESTAL_ENTITY.get(), pos, state);
        }
    }

    public static class PillarBlock extends InfusionPillarBlock {
        private final boolean upper;
        private final Family family;

        PillarBlock(boolean upper, Family family) {
            super(upper);
            this.upper = upper;
            this.family = family;
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            // The upper half draws nothing itself; the lower half is drawn through its block
            // entity.
            return upper ? RenderShape.INVISIBLE : RenderShape.ENTITYBLOCK_ANIMATED;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            // Only the lower half gets a block entity.
            return upper ? null : new Pillar(pos, state);
        }

        @Override
        public void m_6861_(BlockState state, Level level, BlockPos pos, Block source, BlockPos neighbor, boolean moving) {
            // On the server a neighbour change schedules a recheck one tick later instead of
            // acting immediately.
            if (!level.f_46443_) level.m_186460_(pos, this, 1);
        }

        // Reverts to plain stone unless a valid matrix still stands diagonally above.
        @Override
        public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            // The upper half searches from the block below it, so both halves check the same
            // spots: for a lower half at (0,0,0) these are (±1,2,±1).
            BlockPos base = upper ? pos.m_7495_() : pos;
            for (int x : new int[] {-1, 1}) for (int z : new int[] {-1, 1}) {
                BlockPos candidate = base.m_7918_(x, 2, z);
                // Calling validLocation here can itself dismantle the pillars when the matrix is
                // misplaced.
                if (level.m_7702_(candidate) instanceof Matrix matrix && matrix.validLocation()) return;
            }
            // Only replaces the block if it is still this pillar part.
            if (level.m_8055_(pos).m_60713_(this)) level.m_7731_(pos, (upper ? family.stone : family.bricks).get().m_49966_(), 3);
        }
    }

    public static class Pillar extends InfusionPillarBlockEntity {
        public Pillar(BlockPos pos, BlockState state) {
            super(PILLAR_ENTITY.get(), pos, state);
        }
    }

    private RestoredInfusion() {
    }
}
