/*
 * Registers six hive blocks, each with its own light level and a Forestry hive block entity, plus
 * their block items. It then tells Forestry's apiculture registration what each hive drops and how
 * some of them spawn. The blocks and one shared block-entity type sit in two deferred registers
 * that register(...) attaches to the mod event bus. The block-entity type's supplier reads all six
 * blocks, so it resolves only after they exist. apiculture(...) gives four hives a definition
 * whose world-generation checks all answer false, and the deep and infernal blocks a Definition
 * whose biome test, placement search and postGen veins vary by Kind.
 */
package jalbelio.compat.bees;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.hives.IHiveDefinition;
import forestry.api.apiculture.hives.IHiveGen;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IHiveBuilder;
import forestry.apiculture.blocks.BlockBeeHive;
import forestry.apiculture.tiles.TileHive;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import jalbelio.FutureFeatures;

/**
 * Legacy bee hive blocks with Forestry tile behavior and their hive drops.
 */
public final class LegacyBeeHives {
    /**
     * Block entries in the jalbelio namespace; none is registered until register(...) attaches
     * this register to the bus.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,
            "jalbelio");
    private static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES, "jalbelio");
    /**
     * Each Hive takes a species name, resolved through species(...), and a fixed light level; for
     * example, the deep block uses the attuned species and emits light 4.
     */
    private static final RegistryObject<Block> DEEP = BLOCKS.register("bee_hive_deep", () -> new Hive("attuned", 4));
    private static final RegistryObject<Block> INFERNAL = BLOCKS.register("bee_hive_infernal",
            () -> new Hive("infernal", 15));
    private static final RegistryObject<Block> CURIOUS = BLOCKS.register("bee_hive_curious",
            () -> new Hive("mystical", 12));
    private static final RegistryObject<Block> UNUSUAL = BLOCKS.register("bee_hive_unusual",
            () -> new Hive("unusual", 12));
    private static final RegistryObject<Block> RESONANT = BLOCKS.register("bee_hive_resonant",
            () -> new Hive("sorcerous", 12));
    private static final RegistryObject<Block> OBLIVION = BLOCKS.register("bee_hive_oblivion",
            () -> new Hive("oblivion", 7));
    /**
     * One block-entity type serves all six hives and is built from tile(...), the same factory
     * Hive uses, so a new hive block must also be listed here or its tile would carry a type that
     * does not name it.
     */
    private static final RegistryObject<BlockEntityType<TileHive>> TILE = TILES.register("bee_hive", () ->
            BlockEntityType.Builder.m_155273_(LegacyBeeHives::tile, DEEP.get(), INFERNAL.get(), CURIOUS.get(),
                    UNUSUAL.get(), RESONANT.get(), OBLIVION.get()).m_58966_(null));

    /**
     * Hive definition for hives placed only by hand: every biome, climate and location test
     * returns false and the generation chance is zero, so it places nothing; it only supplies the
     * block state.
     */
    private record CraftedDefinition(Block block) implements IHiveDefinition, IHiveGen {
        @Override
        public IHiveGen getHiveGen() {
            return this;
        }

        @Override
        public BlockState getBlockState() {
            return block.m_49966_();
        }

        @Override
        public boolean isGoodBiome(Holder<Biome> biome) {
            return false;
        }

        @Override
        public boolean isGoodHumidity(HumidityType humidity) {
            return false;
        }

        @Override
        public boolean isGoodTemperature(TemperatureType temperature) {
            return false;
        }

        @Override
        public float getGenChance() {
            return 0f;
        }

        @Override
        public BlockPos getPosForHive(WorldGenLevel level, int x, int z) {
            return null;
        }

        @Override
        public boolean canReplace(BlockState state, WorldGenLevel level, BlockPos pos) {
            return false;
        }

        @Override
        public boolean isValidLocation(WorldGenLevel level, BlockPos pos) {
            return false;
        }

        @Override
        public void postGen(WorldGenLevel level, RandomSource random, BlockPos pos) {
        }
    }

    /**
     * Forestry hive block carrying the species it was built with and a constant light level, whose
     * block entity and ticker both come from the shared TILE type.
     */
    private static final class Hive extends BlockBeeHive {
        private final int light;

        Hive(String species, int light) {
            super(species(species));
            this.light = light;
        }

        @Override
        public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
            return light;
        }

        @Override
        public BlockEntity m_142194_(BlockPos position, BlockState state) {
            return tile(position, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                       BlockEntityType<T> type) {
            // Only the shared TILE type gets a ticker, which casts the entity to TileHive and
            // calls its tick with the level; any other type gets null.
            return type == TILE.get() ? (world, position, current, entity) -> ((TileHive) entity).tick(world) : null;
        }
    }

    /**
     * Shared tile factory; it calls TILE.get(), so it works only after the block-entity type is
     * registered.
     */
    private static TileHive tile(BlockPos position, BlockState state) {
        return new TileHive(TILE.get(), position, state);
    }

    private LegacyBeeHives() {}

    private static ResourceLocation species(String name) {
        // Species and hive ids come from ThaumicBeeMutations.parent, so the same short name always
        // maps to the same id in both hive and drop registration.
        return ThaumicBeeMutations.parent(name);
    }

    public static void register(net.minecraftforge.registries.DeferredRegister<Item> items, IEventBus bus) {
        // Item ids match the block ids; each item's supplier calls get() on its block, so the
        // block must exist before items are built.
        items.register("bee_hive_deep", () -> new BlockItem(DEEP.get(), new Item.Properties()));
        items.register("bee_hive_infernal", () -> new BlockItem(INFERNAL.get(), new Item.Properties()));
        items.register("bee_hive_curious", () -> new BlockItem(CURIOUS.get(), new Item.Properties()));
        items.register("bee_hive_unusual", () -> new BlockItem(UNUSUAL.get(), new Item.Properties()));
        items.register("bee_hive_resonant", () -> new BlockItem(RESONANT.get(), new Item.Properties()));
        items.register("bee_hive_oblivion", () -> new BlockItem(OBLIVION.get(), new Item.Properties()));
        // Attaching both registers here is the only place the blocks and tile type reach the game,
        // so register(...) must be called during mod construction.
        BLOCKS.register(bus);
        TILES.register(bus);
    }

    /**
     * Registers five Forestry hive ids: three crafted hives in the loop, oblivion, and deep. It
     * then registers the two Definition-based infernal variants, each with weighted drops and a
     * generation chance.
     */
    public static void apiculture(IApicultureRegistration registration) {
        // Map.of has no fixed iteration order, so the three crafted hives are registered in no set
        // order; each key serves as both hive id and drop species.
        for (java.util.Map.Entry<String, RegistryObject<Block>> entry : java.util.Map.of(
                "mystical", CURIOUS, "unusual", UNUSUAL, "sorcerous", RESONANT).entrySet()) {
            IHiveBuilder hive = registration.registerHive(species(entry.getKey()),
                    new CraftedDefinition(entry.getValue().get()));
            // Main drop: 0.80 chance of the hive's own species with a mundane comb.
            hive.addDrop(0.80d, species(entry.getKey()),
                    () -> java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_mundane")), 0.70f);
            // A second chance of the same species, 0.20 for sorcerous and 0.15 for the others,
            // whose genome is forced to tolerate rain.
            hive.addDrop(entry.getKey().equals("sorcerous") ? 0.20d : 0.15d, species(entry.getKey()),
                    () -> java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_mundane")), 0f,
                    java.util.Map.of(BeeChromosomes.TOLERATES_RAIN, ForestryAlleles.TRUE));
            // Rare 0.05 drop of a rain-tolerant Forestry valiant bee with the same comb.
            hive.addDrop(0.05d, ForestryBeeSpecies.VALIANT,
                    () -> java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_mundane")), 0f,
                    java.util.Map.of(BeeChromosomes.TOLERATES_RAIN, ForestryAlleles.TRUE));
            // Zero chance matches CraftedDefinition, so these hives never spawn on their own.
            hive.setGenerationChance(0f);
        }
        IHiveBuilder oblivion = registration.registerHive(species("oblivion"), new CraftedDefinition(OBLIVION.get()));
        // Both oblivion drops share oblivionExtras: 0.80 of the oblivion species, 0.09 of
        // steadfast.
        oblivion.addDrop(0.80d, species("oblivion"), LegacyBeeHives::oblivionExtras, 0f);
        oblivion.addDrop(0.09d, ForestryBeeSpecies.STEADFAST, LegacyBeeHives::oblivionExtras);
        oblivion.setGenerationChance(0f);

        // The deep hive uses the attuned species id as its hive id and a DEEP Definition that
        // places the DEEP block.
        IHiveBuilder deep = registration.registerHive(species("attuned"), new Definition(Kind.DEEP));
        deep.addDrop(0.80d, species("attuned"), () -> java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_mundane")), 0.65f);
        deep.addDrop(0.20d, species("attuned"), () -> java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_mundane")), 0f,
                java.util.Map.of(BeeChromosomes.TOLERATES_RAIN, ForestryAlleles.TRUE));
        deep.addDrop(0.05d, ForestryBeeSpecies.VALIANT,
                () -> java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_mundane")), 0f,
                java.util.Map.of(BeeChromosomes.TOLERATES_RAIN, ForestryAlleles.TRUE));
        // 5 matches Definition.getGenChance for DEEP; the two values must be changed together.
        deep.setGenerationChance(5f);

        for (Kind kind : new Kind[]{Kind.NETHER, Kind.HOT_OVERWORLD}) {
            // The nether variant takes the infernal species id, while the hot overworld one needs
            // its own key because two hives cannot share one id; both place the INFERNAL block.
            ResourceLocation id = kind == Kind.NETHER ? species("infernal") :
                    MagicBeesPlugin.key("hive_infernal_overworld");
            IHiveBuilder hive = registration.registerHive(id, new Definition(kind));
            hive.addDrop(0.80d, species("infernal"), LegacyBeeHives::infernalExtras, 0.50f);
            hive.addDrop(0.03d, ForestryBeeSpecies.STEADFAST, LegacyBeeHives::infernalExtras);
            // Nether 50 and hot overworld 0.95 repeat the values returned by
            // Definition.getGenChance.
            hive.setGenerationChance(kind == Kind.NETHER ? 50f : 0.95f);
        }
    }

    private static java.util.List<ItemStack> infernalExtras() {
        // Molten comb plus a stack of six of a vanilla item, built fresh on each call.
        return java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_molten"), new ItemStack(Items.f_42525_, 6));
    }

    private static java.util.List<ItemStack> oblivionExtras() {
        // Forgotten comb plus one vanilla item, used by both oblivion drops.
        return java.util.List.of(MagicBeeProducts.stack("bee_comb_legacy_forgotten"), new ItemStack(Items.f_42584_));
    }

    /**
     * Selects the placed block, substrate, biome rule, height band and vein settings inside
     * Definition.
     */
    private enum Kind {
        DEEP,
        NETHER,
        HOT_OVERWORLD
    }

    private static boolean biomeTag(Holder<Biome> biome, String id) {
        // Builds a biome tag key from a full id such as jalbelio:magical and tests the holder's
        // membership.
        return biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(id)));
    }

    /**
     * World-generated hive whose behaviour depends on its Kind: it chooses biomes, finds a y
     * inside a band, requires substrate around the spot and then surrounds it with veins or
     * blocks.
     */
    private static final class Definition implements IHiveDefinition, IHiveGen {
        private final Kind kind;
        private final int min;
        private final int range;
        private final int neighbors;

        Definition(Kind kind) {
            this.kind = kind;
            // Height band per kind: DEEP picks y from 10 with range 15, NETHER from 0 with range
            // 175, HOT_OVERWORLD from 5 with range 13. Six faces must be substrate except DEEP,
            // which needs five.
            this.min = kind == Kind.DEEP ? 10 : kind == Kind.NETHER ? 0 : 5;
            this.range = kind == Kind.DEEP ? 15 : kind == Kind.NETHER ? 175 : 13;
            this.neighbors = kind == Kind.DEEP ? 5 : 6;
        }

        @Override
        public IHiveGen getHiveGen() {
            return this;
        }

        @Override
        public BlockState getBlockState() {
            // DEEP places the deep hive block; both other kinds place the infernal one.
            return (kind == Kind.DEEP ? DEEP : INFERNAL).get().m_49966_();
        }

        @Override
        public boolean isGoodBiome(Holder<Biome> biome) {
            // When the forestry bees feature group is off, no biome qualifies, which switches off
            // generation together with getGenChance and isValidLocation.
            if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) {
                return false;
            }
            if (kind == Kind.NETHER) {
                // Nether hives accept only biomes in this one tag.
                return biome.m_203656_(BiomeTags.f_207612_);
            }
            // Overworld kinds reject biomes in either of these two tags before any positive test.
            if (biome.m_203656_(BiomeTags.f_207612_) || biome.m_203656_(BiomeTags.f_215818_)) {
                return false;
            }
            // The jalbelio:magical tag admits both overworld kinds; otherwise DEEP needs one of
            // two vanilla tags and HOT_OVERWORLD needs forge:is_hot.
            boolean magical = biomeTag(biome, "jalbelio:magical");
            return magical || (kind == Kind.DEEP ? biome.m_203656_(BiomeTags.f_207606_) || biome.m_203656_(BiomeTags.f_207608_) :
                    biomeTag(biome, "forge:is_hot"));
        }

        @Override
        public boolean isGoodHumidity(HumidityType humidity) {
            // Climate is never a filter here; only the biome test and location checks limit
            // placement.
            return true;
        }

        @Override
        public boolean isGoodTemperature(TemperatureType temperature) {
            return true;
        }

        @Override
        public float getGenChance() {
            if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) {
                return 0f;
            }
            // Same per-kind chances as the registration in apiculture(...); zero while the feature
            // group is off.
            return kind == Kind.DEEP ? 5f : (kind == Kind.NETHER ? 50f : 0.95f);
        }

        @Override
        public BlockPos getPosForHive(WorldGenLevel level, int x, int z) {
            // Draws randomness from the level itself when the caller supplies none.
            return getPosForHive(level, level.m_213780_(), x, z);
        }

        public BlockPos getPosForHive(WorldGenLevel level, RandomSource random, int x, int z) {
            // y is min plus a random offset drawn with range as bound; for NETHER, min 0 and range
            // 175 give a starting y near 100, for example.
            int y = min + random.m_188503_(range);
            BlockPos pos = new BlockPos(x, y, z);
            // Only nether hives search further; overworld kinds keep the first y whether or not it
            // is a valid location.
            if (kind == Kind.NETHER && !isValidLocation(level, pos)) {
                // Walk up or down in steps of four until the substrate block is found
                int step = random.m_188499_() ? 4 : -4;
                // The loop tests the starting position first, so a start already on substrate is
                // kept even though it failed isValidLocation.
                while (!substrate(level.m_8055_(pos))) {
                    y += step;
                    // Stops with null once y leaves the band min to min + range; with NETHER
                    // stepping -4 from 100, it checks 96, 92 and so on and gives up below 0.
                    if (y < min || y > min + range || level.m_151562_(y)) {
                        return null;
                    }
                    pos = new BlockPos(x, y, z);
                }
            }
            // A last check on the chosen position can still reject it with null.
            return level.m_151570_(pos) ? null : pos;
        }

        private boolean substrate(BlockState state) {
            // Nether kinds use one substrate block and both overworld kinds another; the same
            // pairing is the ore target in postGen.
            return state.m_60713_(kind == Kind.NETHER ? Blocks.f_50134_ : Blocks.f_50069_);
        }

        @Override
        public boolean canReplace(BlockState state, WorldGenLevel level, BlockPos pos) {
            // Replacement requires the substrate block and a null result from the level's
            // block-entity lookup at pos.
            return substrate(state) && level.m_7702_(pos) == null;
        }

        @Override
        public boolean isValidLocation(WorldGenLevel level, BlockPos pos) {
            if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) {
                return false;
            }
            // Counts substrate blocks on all six faces; for NETHER and HOT_OVERWORLD all six are
            // needed, for DEEP any five.
            int count = 0;
            for (Direction direction : Direction.values()) {
                if (substrate(level.m_8055_(pos.m_121945_(direction)))) {
                    count++;
                }
            }
            return count >= neighbors;
        }

        @Override
        public void postGen(WorldGenLevel level, RandomSource random, BlockPos pos) {
            for (Direction direction : Direction.values()) {
                BlockPos origin = pos.m_121945_(direction);
                // Hot overworld hives get the block directly above and below set, if replaceable,
                // to the same block their side veins use, with update flag 2, and no vein is
                // started there.
                if (kind == Kind.HOT_OVERWORLD && direction.m_122434_() == Direction.Axis.Y) {
                    if (canReplace(level.m_8055_(origin), level, origin)) {
                        level.m_7731_(origin, Blocks.f_50141_.m_49966_(), 2);
                    }
                    continue;
                }

                // Vein block per kind, placed only where the target block matches the kind's
                // substrate.
                Block ore = kind == Kind.DEEP ? Blocks.f_50173_ :
                        (kind == Kind.NETHER ? Blocks.f_50331_ : Blocks.f_50141_);
                // Vein size is fixed at 5 for DEEP and 4 for NETHER; hot overworld sizes are 1
                // plus a random draw bounded by 4, so they vary per face.
                int size = kind == Kind.DEEP ? 5 : (kind == Kind.NETHER ? 4 : 1 + random.m_188503_(4));
                BlockMatchTest target = new BlockMatchTest(kind == Kind.NETHER ? Blocks.f_50134_ : Blocks.f_50069_);
                OreConfiguration configuration = new OreConfiguration(target, ore.m_49966_(), size);
                // Runs the ore feature once for each face not skipped, so DEEP and NETHER get six
                // veins and HOT_OVERWORLD four, seeded from each adjacent position.
                Feature.f_65731_.m_225028_(configuration, level, level.m_6018_().m_7726_().m_8481_(),
                        random, origin);
            }
        }
    }
}
