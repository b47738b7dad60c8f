// Stand-in for Thermal Series: its entry class, registering the blizz (a blaze-like mob here).
package cofh.thermal.core;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("thermal")
public class ThermalCore {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thermal");
    /**
     * Builds the blizz from the vanilla Blaze class with only the base mob attributes, where
     * Thermal Series uses its own blizz entity class.
     */
    public static final RegistryObject<EntityType<Blaze>> BLIZZ = ENTITIES.register("blizz",
            () -> EntityType.Builder.<Blaze>m_20704_(Blaze::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("thermal:blizz"));

    public ThermalCore() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(BLIZZ.get(), Mob.m_21552_().m_22265_()));
    }
}
