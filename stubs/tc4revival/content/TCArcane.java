// Stand-in for TC4 revival: its blocks, fluids, block entity types and entities.
package tc4revival.content;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCArcane {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    public static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "thaumcraft");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumcraft");
    public static final RegistryObject<ManaPodBlock> MANA_POD = block("mana_pod", ManaPodBlock::new);
    public static final RegistryObject<Block> GREATWOOD_LOG = block("greatwood_log", () -> new Block(BlockBehaviour.Properties.m_284310_()));
    public static final RegistryObject<Block> ELDRITCH_STONE = block("eldritch_stone", () -> new Block(BlockBehaviour.Properties.m_284310_()));
    public static final RegistryObject<BlockEntityType<?>> MANA_POD_ENTITY = type(MANA_POD);
    public static final RegistryObject<BlockEntityType<?>> NODE_ENTITY = type(block("aura_node", () -> new TCBlock(AuraNodeBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> ENERGIZED_NODE_ENTITY = type(block("energized_node", () -> new TCBlock(EnergizedNodeBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> CONVERTER_ENTITY = type(block("node_transducer", () -> new TCBlock(NodeConverterBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> CHARGER_ENTITY = type(block("workbench_charger", () -> new TCBlock(WorkbenchChargerBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> ALEMBIC_ENTITY = type(block("alembic", () -> new TCBlock(AlembicBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> CRUCIBLE_ENTITY = type(block("crucible", () -> new TCBlock(CrucibleBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> JAR_ENTITY = type(block("jar", EssentiaJarBlock::new));
    public static final RegistryObject<BlockEntityType<?>> FURNACE_ENTITY = type(block("alchemical_furnace", AlchemyFurnaceBlock::new));
    public static final RegistryObject<BlockEntityType<?>> MATRIX_ENTITY = type(block("infusion_matrix", InfusionMatrixBlock::new));
    public static final RegistryObject<BlockEntityType<?>> PEDESTAL_ENTITY = type(block("arcane_pedestal", ArcanePedestalBlock::new));
    public static final RegistryObject<BlockEntityType<?>> TUBE_ENTITY = type(block("tube", () -> new TCBlock(EssentiaTubeBlockEntity::new)));
    public static final RegistryObject<BlockEntityType<?>> PILLAR_ENTITY = type(block("infusion_pillar", () -> new InfusionPillarBlock(false)));
    public static final RegistryObject<EntityType<PechEntity>> PECH = ENTITIES.register("pech",
            () -> EntityType.Builder.m_20704_(PechEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("thaumcraft:pech"));
    public static final RegistryObject<EntityType<WispEntity>> WISP = ENTITIES.register("wisp",
            () -> EntityType.Builder.m_20704_(WispEntity::new, MobCategory.MISC).m_20699_(0.9F, 0.9F).m_20712_("thaumcraft:wisp"));

    static {
        block("nitor", NitorBlock::new);
        block("obsidian_totem", () -> new Block(BlockBehaviour.Properties.m_284310_()));
        block("flux_gas", FluxGasBlock::new);
        block("flux_goo", FluxGooBlock::new);
        block("greatwood_sapling", MagicalSaplingBlock::new);
        block("greatwood_planks", () -> new Block(BlockBehaviour.Properties.m_284310_()));
        block("cinnabar_ore", () -> new LegacyOreBlock(0));
        for (ShardType type : ShardType.values()) {
            if (type == ShardType.BALANCED) continue;
            block(type.material() + "_infused_stone", () -> new LegacyOreBlock(type.metadata() + 1));
            block(type.material() + "_crystal_cluster", () -> new Block(BlockBehaviour.Properties.m_284310_().m_60955_()));
        }
        for (String plant : new String[] {"shimmerleaf", "vishroom", "taint_fibres", "cinderpearl"})
            block(plant, () -> new Plant(plant.equals("cinderpearl") ? BlockTags.f_13029_ : BlockTags.f_144274_));
        for (String fluid : new String[] {"liquid_death", "purifying_fluid", "flux_goo"}) FLUIDS.register(fluid, () -> new Fluid(() -> Items.f_41852_));
    }

    private static <T extends Block> RegistryObject<T> block(String name, Supplier<T> block) {
        RegistryObject<T> object = BLOCKS.register(name, block);
        TCItems.ITEMS.register(name, () -> new BlockItem(object.get(), new Item.Properties()));
        return object;
    }

    private static RegistryObject<BlockEntityType<?>> type(RegistryObject<? extends TCBlock> block) {
        return TYPES.register(block.getId().m_135815_(), () -> BlockEntityType.Builder.m_155273_((pos, state) -> block.get().m_142194_(pos, state), block.get()).m_58966_(null));
    }

    static final class Plant extends Block {
        private final TagKey<Block> soil;

        Plant(TagKey<Block> soil) {
            super(BlockBehaviour.Properties.m_284310_().m_60955_());
            this.soil = soil;
        }

        public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return level.m_8055_(pos.m_7495_()).m_204336_(soil); }
    }
}
