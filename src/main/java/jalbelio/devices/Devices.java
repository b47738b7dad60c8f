/*
 * Each deferred register keeps suppliers that run when the registry event fires, so DIOPTRA.get()
 * and CRAFTER.get() inside the block-entity lambdas see blocks that are already built. register()
 * must be called once with the mod event bus. It queues the two block items on LegacyContent.ITEMS
 * and attaches the four local registers. It also supplies the crossbow attributes when the
 * attribute creation event fires, and registers the tc5 model converter.
 */
package jalbelio.devices;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.resources.ExternalResourceConverters;

import jalbelio.LegacyContent;

/** Registers the device blocks, block entities, crossbow entity and menu, and the device model converter. */
public final class Devices {
    private static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(ForgeRegistries.BLOCKS, "jalbelio");
    private static final DeferredRegister<BlockEntityType<?>> TILES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jalbelio");
    private static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jalbelio");
    private static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "jalbelio");

    public static final RegistryObject<DioptraBlock> DIOPTRA =
        BLOCKS.register("dioptra", DioptraBlock::new);
    public static final RegistryObject<PatternCrafterBlock> CRAFTER =
        BLOCKS.register("arcane_pattern_crafter", PatternCrafterBlock::new);
    /**
     * The block entity type is tied to its single block, so it can exist only for that block.
     */
    public static final RegistryObject<BlockEntityType<Dioptra>> DIOPTRA_TILE =
        TILES.register("dioptra", () -> BlockEntityType.Builder.m_155273_(Dioptra::new, DIOPTRA.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PatternCrafter>> CRAFTER_TILE =
        TILES.register("arcane_pattern_crafter", () -> BlockEntityType.Builder.m_155273_(PatternCrafter::new, CRAFTER.get()).m_58966_(null));
    /**
     * The 0.95 by 1.25 size is what CrossbowPlacer's free-space box matches.
     */
    public static final RegistryObject<EntityType<AutomatedCrossbow>> CROSSBOW =
        ENTITIES.register("automated_crossbow", () -> EntityType.Builder.m_20704_(AutomatedCrossbow::new, MobCategory.MISC)
            .m_20699_(0.95f, 1.25f).m_20702_(10).m_20717_(1).m_20712_("jalbelio:automated_crossbow"));
    /**
     * The placer item goes on LegacyContent.ITEMS, which register() does not attach to the bus
     * itself.
     */
    public static final RegistryObject<CrossbowPlacer> CROSSBOW_ITEM =
        LegacyContent.ITEMS.register("automated_crossbow", CrossbowPlacer::new);
    public static final RegistryObject<MenuType<CrossbowMenu>> CROSSBOW_MENU =
        MENUS.register("automated_crossbow", () -> IForgeMenuType.create(CrossbowMenu::new));

    public static void register(IEventBus bus) {
        // The block items are suppliers, so the blocks they wrap are fetched only when items are
        // registered.
        LegacyContent.ITEMS.register("dioptra", () -> new BlockItem(DIOPTRA.get(), new Item.Properties()));
        LegacyContent.ITEMS.register("arcane_pattern_crafter", () -> new BlockItem(CRAFTER.get(), new Item.Properties()));
        BLOCKS.register(bus);
        TILES.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        // The attribute builder from AutomatedCrossbow is turned into the final map only when the
        // event fires.
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(CROSSBOW.get(), AutomatedCrossbow.attributes().m_22265_()));
        ExternalResourceConverters.register(new ResourceLocation("jalbelio:tc5_devices"), DeviceResources::convert);
    }

    private Devices() {}
}
