/*
 * Registers the Ex Deorum compat content: a thaumium barrel block and its block entity type
 * through this class's own deferred registers, and items through the caller's item register.
 * register must run during mod setup. It fills the public item fields, adds optional items only
 * when thermal, or forestry together with mobees, is loaded, then attaches both block registers
 * and the client renderer hook to the mod bus.
 */
package jalbelio.compat.exdeorum;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import jalbelio.FutureFeatures;

import thedarkcolour.exdeorum.block.BarrelBlock;
import thedarkcolour.exdeorum.item.HammerItem;

public final class ExDeorumCompat {
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "jalbelio");
    private static final DeferredRegister<BlockEntityType<?>> TILES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jalbelio");
    public static final RegistryObject<Block> BARREL = BLOCKS.register("thaumium_barrel", ThaumiumBarrel::new);
    /**
     * The supplier reads BARREL.get() only when block entity types are registered, after blocks.
     * The null passed to the builder is its data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<ThaumiumBarrelEntity>> BARREL_ENTITY =
            TILES.register("thaumium_barrel", () -> BlockEntityType.Builder.m_155273_(
                    ThaumiumBarrelEntity::new, BARREL.get()).m_58966_(null));

    /**
     * Set by register and null until it runs. FREEZING_DOLL stays null whenever thermal is absent.
     */
    public static RegistryObject<Item> DOLL;
    public static RegistryObject<Item> PECH_DOLL;
    public static RegistryObject<Item> FREEZING_DOLL;
    public static RegistryObject<Item> PORTAL;

    private ExDeorumCompat() {
    }

    public static boolean enabled() {
        return FutureFeatures.Group.EX_DEORUM.enabled();
    }

    public static void register(DeferredRegister<Item> items, IEventBus modBus) {
        DOLL = items.register("porcelain_doll", () -> new Item(new Item.Properties()));
        PECH_DOLL = items.register("pech_doll", () -> new Item(new Item.Properties()));
        PORTAL = items.register("eldritch_portal_spawner", EldritchPortalSpawner::new);
        // BARREL.get() is called lazily, when the item registry fires, not during this method.
        items.register("thaumium_barrel", () -> new BlockItem(BARREL.get(), new Item.Properties()));
        items.register("thaumium_hammer", () -> new HammerItem(Tiers.DIAMOND, new Item.Properties()) {
            @Override
            public boolean m_6832_(ItemStack tool, ItemStack repair) {
                return new ResourceLocation("thaumcraft:thaumium_ingot")
                        .equals(ForgeRegistries.ITEMS.getKey(repair.m_41720_()));
            }
        });
        if (ModList.get().isLoaded("thermal")) {
            FREEZING_DOLL = items.register("freezing_doll", () -> new Item(new Item.Properties()));
        }
        if (ModList.get().isLoaded("forestry") && ModList.get().isLoaded("mobees")) {
            // For each name, this registers a block copying an existing block's properties with
            // strength 0.8, plus a matching block item.
            for (String trap : new String[]{"bee_trap", "infused_bee_trap"}) {
                RegistryObject<Block> block = BLOCKS.register(trap,
                        () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50335_).m_60978_(0.8F)));
                items.register(trap, () -> new BlockItem(block.get(), new Item.Properties()));
            }
        }

        // Attached last, so the optional trap blocks added above are already part of BLOCKS.
        BLOCKS.register(modBus);
        TILES.register(modBus);
        // The nested lambda keeps the client-only renderer class from loading on a dedicated
        // server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ExDeorumClient.register(modBus));
    }

    /**
     * Ex Deorum barrel that creates and ticks ThaumiumBarrelEntity instead of the base barrel
     * entity.
     */
    private static class ThaumiumBarrel extends BarrelBlock {
        ThaumiumBarrel() {
            super(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(4.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_());
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new ThaumiumBarrelEntity(pos, state);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            // Returns a ticker only for this mod's barrel type, and null (no ticker) for any other
            // type. The double cast fits the lambda to the generic T the game asks for.
            return type == BARREL_ENTITY.get()
                    ? (BlockEntityTicker<T>) (BlockEntityTicker<ThaumiumBarrelEntity>) (world, pos, current, barrel) -> barrel.tick()
                    : null;
        }
    }
}
