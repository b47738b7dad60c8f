/*
 * Registers the expansion's blocks, block entities, a projectile entity type, an ore feature and
 * items with Forge deferred registers, all inside the static initialiser. Blocks go into local
 * registers, and items go into the shared item register of LegacyContent. The block() and item()
 * helpers pair each registration with an entry in ITEM_IDS. Block-entity and item suppliers call
 * get() on blocks registered earlier, so they depend on those blocks being resolved before the
 * suppliers run. register(IEventBus) first runs two other registration hooks and then attaches the
 * four local registers to the mod bus.
 */
package jalbelio.expansion;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.ShardType;

import jalbelio.LegacyContent;

/**
 * Only static registry handles live here, and the private constructor keeps the class from being
 * instantiated.
 */
public final class RestoredContent {
    /**
     * Holds the set of item ids owned by this content.
     */
    public static final class Ownership {
        /**
         * Starts with the three ids whose items are registered by hand at the end of the static
         * block. The outer ITEM_IDS points at this same set, so block() and item() keep growing
         * it. The LinkedHashSet copy makes it mutable and keeps later additions in registration
         * order.
         */
        public static final Set<String> ITEM_IDS = new LinkedHashSet<>(Set.of(
                "thaumic_sponge", "wet_thaumic_sponge", "creative_essentia_tank"
        ));

        /**
         * Private, so the holder is never instantiated.
         */
        private Ownership() {
        }
    }

    // ─── Ownership ────────────────────────────────────────────────────────────
    public static final Set<String> ITEM_IDS = Ownership.ITEM_IDS;
    /**
     * Every local register uses the "jalbelio" namespace, and all entries are added in the static
     * initialiser below.
     */
    public static final DeferredRegister<Block>            BLOCKS     = DeferredRegister.create(ForgeRegistries.BLOCKS, "jalbelio");
    /**
     * Block-entity types, the projectile entity type and the ore feature get their own registers,
     * and register() attaches all four to the bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> TILES     = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jalbelio");
    public static final DeferredRegister<EntityType<?>>    PROJECTILES= DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jalbelio");
    public static final DeferredRegister<Feature<?>>       FEATURES   = DeferredRegister.create(ForgeRegistries.FEATURES, "jalbelio");

    // ─── Planted crystals — every shard type except balanced ──────────────────
    public static final Map<ShardType, RegistryObject<PlantedCrystal>> PLANTED_CRYSTALS = new EnumMap<>(ShardType.class);
    /**
     * A single block-entity type shared by every planted crystal block.
     */
    public static final RegistryObject<BlockEntityType<PlantedCrystal.Tile>> CRYSTAL_ENTITY;

    // ─── Quartz ore ───────────────────────────────────────────────────────────
    public static final RegistryObject<RestoredOreFeature>  QUARTZ_FEATURE;
    /**
     * Both quartz ores are created through block(), so each also receives a BlockItem and an entry
     * in ITEM_IDS.
     */
    public static final RegistryObject<Block> QUARTZ_ORE;
    public static final RegistryObject<Block> DEEPSLATE_QUARTZ_ORE;

    // ─── Thaumic sponge ───────────────────────────────────────────────────────
    public static final RegistryObject<ThaumicSpongeBlock> SPONGE;
    /**
     * The wet sponge has no custom class; it copies the properties of a vanilla block.
     */
    public static final RegistryObject<Block>              WET_SPONGE;

    // ─── Creative essentia tank ───────────────────────────────────────────────
    public static final RegistryObject<CreativeEssentiaTankBlock> CREATIVE_TANK;

    // ─── Smelters ─────────────────────────────────────────────────────────────
    public static final RegistryObject<RestoredSmelter.Device> THAUMIUM_SMELTER;
    /**
     * Both smelters use RestoredSmelter.Device and differ only by registry id; SMELTER_ENTITY
     * covers both.
     */
    public static final RegistryObject<RestoredSmelter.Device> VOID_SMELTER;

    // ─── Slurry pump ──────────────────────────────────────────────────────────
    public static final RegistryObject<SlurryPump>        SLURRY_PUMP;

    // ─── Everfull urn ─────────────────────────────────────────────────────────
    public static final RegistryObject<EverfullUrn>               EVERFULL_URN;
    /**
     * Valid only for the everfull urn block.
     */
    public static final RegistryObject<BlockEntityType<EverfullUrn.Tile>> URN_ENTITY;

    // ─── Components & materials ───────────────────────────────────────────────
    public static final RegistryObject<Item>  BRASS_NUGGET;
    public static final RegistryObject<Block> BRASS_BLOCK;
    public static final RegistryObject<Item>  RARE_EARTH;
    public static final RegistryObject<Item>  MORPHIC_RESONATOR;
    public static final RegistryObject<Item>  VIS_RESONATOR;
    public static final RegistryObject<Item>  RABBIT_NUGGET;
    public static final RegistryObject<Item>  MUTTON_NUGGET;

    // ─── Accessories ──────────────────────────────────────────────────────────
    public static final RegistryObject<RestoredAccessories> CLOUD_RING;
    public static final RegistryObject<RestoredAccessories> UNDYING_CHARM;
    public static final RegistryObject<RestoredAccessories> VOIDSEER_PEARL;

    // ─── Paradox matter ───────────────────────────────────────────────────────
    public static final RegistryObject<ParadoxMatter>                              PARADOX_MATTER;
    public static final RegistryObject<EntityType<ParadoxMatter.Projectile>> PARADOX_ENTITY;

    // ─── Essentia transceiver — 2 blocks, 1 tile ─────────────────────────────
    public static final RegistryObject<EssentiaTransceiver>      ESSENTIA_EXTRACTOR;
    /**
     * The extractor and injector are the same class with an opposite constructor flag, and they
     * share TRANSCEIVER_ENTITY.
     */
    public static final RegistryObject<EssentiaTransceiver>      ESSENTIA_INJECTOR;
    public static final RegistryObject<BlockEntityType<EssentiaTransceiver.Tile>> TRANSCEIVER_ENTITY;

    // ─── Dyed nitor — one block per dye colour, 1 tile ────────────────────────
    public static final Map<DyeColor, RegistryObject<DyedNitor>> NITORS;
    /**
     * Covers every dyed nitor block in NITORS.
     */
    public static final RegistryObject<BlockEntityType<DyedNitor.Tile>> NITOR_ENTITY;

    // ─── Curios items ─────────────────────────────────────────────────────────
    public static final Map<String, RegistryObject<Item>> CURIOS;
    /**
     * Both maps are keyed by the short id from their TYPES source, not by the full registry id.
     */
    public static final Map<String, RegistryObject<Item>> NOTES;

    // ─── Block entities ───────────────────────────────────────────────────────
    public static final RegistryObject<BlockEntityType<RestoredSmelter>>    SMELTER_ENTITY;
    public static final RegistryObject<BlockEntityType<SlurryPump.Tile>>    PUMP_ENTITY;

    /**
     * Bound only to CREATIVE_TANK.
     */
    public static final RegistryObject<BlockEntityType<CreativeEssentiaTankEntity>> CREATIVE_TANK_ENTITY;

    // ─── Items (BlockItems, manually registered) ──────────────────────────────
    public static final RegistryObject<Item> SPONGE_ITEM;
    /**
     * Unlike block(), these item fields are registered directly on LegacyContent.ITEMS. Their ids
     * are not added here but are seeded in Ownership.
     */
    public static final RegistryObject<Item> WET_SPONGE_ITEM;
    public static final RegistryObject<Item> CREATIVE_TANK_ITEM;

    static {
        // ── Planted crystals (one for each non-balanced material) ───────────
        for (ShardType type : ShardType.values())
            if (type != ShardType.BALANCED)
                PLANTED_CRYSTALS.put(type, BLOCKS.register(
                        "planted_" + type.material() + "_crystal",
                        () -> new PlantedCrystal(type)));

        // The supplier runs only when block-entity types are registered. At that point it resolves
        // every planted crystal block, so those blocks must already be registered. The array holds
        // one block per non-balanced shard type.
        CRYSTAL_ENTITY = TILES.register("planted_crystal", () ->
                BlockEntityType.Builder.m_155273_(
                        PlantedCrystal.Tile::new,
                        PLANTED_CRYSTALS.values().stream()
                                .map(RegistryObject::get)
                                .toArray(Block[]::new)
                ).m_58966_(null));

        // ── Quartz ore + feature ────────────────────────────────────────────
        QUARTZ_FEATURE = FEATURES.register("quartz_ore", RestoredOreFeature::new);
        // The experience provider is a UniformInt with bounds 2 and 5, shared by both ore
        // variants.
        QUARTZ_ORE = block("quartz_ore", () -> new DropExperienceBlock(
                BlockBehaviour.Properties.m_60926_(Blocks.f_49996_),
                UniformInt.m_146622_(2, 5)));
        DEEPSLATE_QUARTZ_ORE = block("deepslate_quartz_ore", () -> new DropExperienceBlock(
                BlockBehaviour.Properties.m_60926_(Blocks.f_152468_),
                UniformInt.m_146622_(2, 5)));

        // ── Thaumic sponge ──────────────────────────────────────────────────
        SPONGE     = BLOCKS.register("thaumic_sponge",     ThaumicSpongeBlock::new);
        // The sponge blocks are registered on BLOCKS directly instead of through block(), so they
        // get no automatic BlockItem. Their items are created by hand at the end of this block
        // with a custom item class for the dry sponge.
        WET_SPONGE = BLOCKS.register("wet_thaumic_sponge",  () -> new Block(
                BlockBehaviour.Properties.m_60926_(Blocks.f_50057_)));

        // ── Creative essentia tank ───────────────────────────────────────────
        CREATIVE_TANK = BLOCKS.register("creative_essentia_tank", CreativeEssentiaTankBlock::new);

        // ── Smelters ────────────────────────────────────────────────────────
        THAUMIUM_SMELTER = block("thaumium_smelter", RestoredSmelter.Device::new);
        // The smelters share one constructor, and which smelter a block is comes only from its id.
        VOID_SMELTER     = block("void_smelter",     RestoredSmelter.Device::new);

        // ── Slurry pump ─────────────────────────────────────────────────────
        SLURRY_PUMP = block("slurry_pump", SlurryPump::new);

        // ── Everfull urn ────────────────────────────────────────────────────
        EVERFULL_URN = block("everfull_urn", EverfullUrn::new);
        // EVERFULL_URN.get() is called lazily inside the supplier, which would fail if the urn
        // block were not registered yet.
        URN_ENTITY   = TILES.register("everfull_urn", () ->
                BlockEntityType.Builder.m_155273_(EverfullUrn.Tile::new, EVERFULL_URN.get()).m_58966_(null));

        // ── Components & materials ──────────────────────────────────────────
        BRASS_NUGGET       = item("alchemical_brass_nugget", () -> new Item(new Item.Properties()));
        // Registered through block(), so it also gets a plain BlockItem.
        BRASS_BLOCK        = block("alchemical_brass_block", () -> new Block(
                BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));
        RARE_EARTH         = item("rare_earth",              () -> new Item(new Item.Properties()));
        MORPHIC_RESONATOR  = item("morphic_resonator",       () -> new Item(new Item.Properties()));
        VIS_RESONATOR      = item("vis_resonator",           () -> new Item(new Item.Properties()));
        // Both nugget foods use the same builder chain with 1 and 0.1F. Changing one leaves the
        // other as it is.
        RABBIT_NUGGET      = item("rabbit_nugget",           () -> new Item(new Item.Properties()
                .m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1F).m_38757_().m_38766_().m_38767_())));
        MUTTON_NUGGET      = item("mutton_nugget",           () -> new Item(new Item.Properties()
                .m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1F).m_38757_().m_38766_().m_38767_())));

        // ── Accessories ─────────────────────────────────────────────────────
        CLOUD_RING    = item("cloud_ring",    RestoredAccessories::new);
        UNDYING_CHARM = item("undying_charm", RestoredAccessories::new);
        // All three accessories are built by the RestoredAccessories constructor reference, so
        // only the registry id tells them apart.
        VOIDSEER_PEARL= item("voidseer_pearl",RestoredAccessories::new);

        // ── Paradox matter ──────────────────────────────────────────────────
        PARADOX_MATTER = item("paradox_matter", ParadoxMatter::new);
        // The builder is given "jalbelio:paradox_matter", which matches this register's namespace
        // and the id "paradox_matter".
        PARADOX_ENTITY = PROJECTILES.register("paradox_matter", () ->
                EntityType.Builder.m_20704_(ParadoxMatter.Projectile::new, MobCategory.MISC)
                        .m_20699_(0.25F, 0.25F)
                        .m_20702_(4)
                        .m_20717_(1)
                        .m_20712_("jalbelio:paradox_matter"));

        // ── Essentia transceiver ─────────────────────────────────────────────
        ESSENTIA_EXTRACTOR = block("essentia_extractor", () -> new EssentiaTransceiver(true));
        // The boolean passed is the only difference between extractor (true) and injector (false).
        ESSENTIA_INJECTOR  = block("essentia_injector",  () -> new EssentiaTransceiver(false));
        // One type is bound to both transceiver blocks, so either block can host an
        // EssentiaTransceiver.Tile.
        TRANSCEIVER_ENTITY = TILES.register("essentia_transceiver", () ->
                BlockEntityType.Builder.m_155273_(EssentiaTransceiver.Tile::new,
                        ESSENTIA_EXTRACTOR.get(), ESSENTIA_INJECTOR.get()).m_58966_(null));

        // ── Dyed nitor — one block per dye colour ───────────────────────────
        NITORS = new EnumMap<>(DyeColor.class);
        // The EnumMap iterates in DyeColor order, so NITORS.values() also feeds blocks to
        // NITOR_ENTITY in that order. Each id is the colour's string followed by "_nitor".
        for (DyeColor colour : DyeColor.values())
            NITORS.put(colour, block(colour.m_41065_() + "_nitor", () -> new DyedNitor(colour)));
        // Resolves every dyed nitor block when block-entity types register.
        NITOR_ENTITY = TILES.register("dyed_nitor", () ->
                BlockEntityType.Builder.m_155273_(DyedNitor.Tile::new,
                        NITORS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));

        // ── Curios items ─────────────────────────────────────────────────────
        CURIOS = new LinkedHashMap<>();
        // LinkedHashMap keeps the iteration order of each TYPES map.
        NOTES  = new LinkedHashMap<>();
        // Each curio id gets a prefix, so id "x" is registered as "curio_x" but stored in CURIOS
        // under "x".
        ResearchCurio.TYPES.forEach((id, aspect) ->
                CURIOS.put(id, item("curio_" + id, () -> new ResearchCurio(aspect))));
        // Celestial notes are also built as ResearchCurio items, only with a "celestial_notes_"
        // prefix and the aspect from CelestialNotes.TYPES.
        CelestialNotes.TYPES.forEach((id, aspect) ->
                NOTES.put(id, item("celestial_notes_" + id, () -> new ResearchCurio(aspect))));

        // ── Block entities ───────────────────────────────────────────────────
        SMELTER_ENTITY = TILES.register("restored_smelter", () ->
                BlockEntityType.Builder.m_155273_(RestoredSmelter::new, THAUMIUM_SMELTER.get(), VOID_SMELTER.get()).m_58966_(null));
        // Bound only to the slurry pump block.
        PUMP_ENTITY = TILES.register("slurry_pump", () ->
                BlockEntityType.Builder.m_155273_(SlurryPump.Tile::new, SLURRY_PUMP.get()).m_58966_(null));

        // Bound only to the creative tank block.
        CREATIVE_TANK_ENTITY = TILES.register("creative_essentia_tank", () ->
                BlockEntityType.Builder.m_155273_(CreativeEssentiaTankEntity::new, CREATIVE_TANK.get()).m_58966_(null));

        // ── Items manually registered ───────────────────────────────────────
        SPONGE_ITEM = LegacyContent.ITEMS.register("thaumic_sponge",
                () -> new ThaumicSpongeItem(SPONGE.get()));
        // A plain BlockItem with default properties.
        WET_SPONGE_ITEM = LegacyContent.ITEMS.register("wet_thaumic_sponge",
                () -> new BlockItem(WET_SPONGE.get(), new Item.Properties()));
        // The properties chain passes 1 and Rarity.EPIC to the item properties.
        CREATIVE_TANK_ITEM = LegacyContent.ITEMS.register("creative_essentia_tank",
                () -> new BlockItem(CREATIVE_TANK.get(),
                        new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    }

    // Helper: register block + item together
    public static <T extends Block> RegistryObject<T> block(String id, Supplier<T> factory) {
        // Registers the block first and keeps its handle so the item supplier can resolve it
        // later.
        RegistryObject<T> block = BLOCKS.register(id, factory);
        // A repeated id leaves the set unchanged, but it is still passed to both registers.
        ITEM_IDS.add(id);
        // The BlockItem shares the block's id and calls block.get() only when items are
        // registered. This relies on blocks being resolved first.
        LegacyContent.ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
        // Only the block handle is returned, and the item's handle is not kept.
        return block;
    }

    // Helper: register a standalone item
    public static <T extends Item> RegistryObject<T> item(String id, Supplier<T> factory) {
        // Records the id before registering, so ITEM_IDS lists every item created through this
        // helper.
        ITEM_IDS.add(id);
        // The supplier is handed to the shared item register unchanged.
        return LegacyContent.ITEMS.register(id, factory);
    }

    /** Hooks the deferred registers into the given event bus. */
    public static void register(IEventBus modBus) {
        // These two hooks run before the local registers are attached to the bus.
        RestoredInfusion.register();
        ExpansionNetwork.register();
        // Calling this method has already loaded the class, so the static initialiser has filled
        // all four registers before they are attached here.
        BLOCKS.register(modBus);
        TILES.register(modBus);
        PROJECTILES.register(modBus);
        FEATURES.register(modBus);
    }

    /**
     * Private, so the class is never instantiated.
     */
    private RestoredContent() {
    }
}
