/*
 * Declares the autocaster entity type and menu type on deferred registers under "jalbelio", and
 * attaches an item to LegacyContent's item register. register(bus) has to be called with the mod
 * event bus before the registries fill; until then the RegistryObject getters have no value to
 * return.
 */
package jalbelio.autocaster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import jalbelio.LegacyContent;

public final class Autocasters {
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jalbelio");
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "jalbelio");
    /**
     * The entity has a 0.9-block cube hitbox, a tracking range of 10 and an update interval of
     * every tick.
     */
    public static final RegistryObject<EntityType<AutocasterEntity>> ENTITY = ENTITIES.register("autocaster",
            () -> EntityType.Builder.m_20704_(AutocasterEntity::new, MobCategory.MISC).m_20699_(0.9F, 0.9F)
                    .m_20702_(10).m_20717_(1).m_20712_("jalbelio:autocaster"));
    /**
     * Because this goes on LegacyContent's register, register() below does not add it to the bus.
     */
    public static final RegistryObject<AutocasterItem> ITEM = LegacyContent.ITEMS.register("autocaster", AutocasterItem::new);
    /**
     * The Forge menu factory lets the client build the menu through the constructor that takes a
     * buffer.
     */
    public static final RegistryObject<MenuType<AutocasterMenu>> MENU = MENUS.register("autocaster",
            () -> IForgeMenuType.create(AutocasterMenu::new));

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        MENUS.register(bus);
        // The entity type gets the attribute set from AutocasterEntity.attributes(), built when
        // attributes are created.
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ENTITY.get(), AutocasterEntity.attributes().m_22265_()));
    }

    private Autocasters() {}
}
