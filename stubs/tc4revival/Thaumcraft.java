// Stand-in for TC4 revival: its entry class.
package tc4revival;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import tc4revival.aspect.TCAspects;
import tc4revival.content.RepairEnchantment;
import tc4revival.content.TCArcane;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCEffects;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;
import tc4revival.content.WandParts;

import thaumcraft.api.research.ResearchCategories;

@Mod("thaumcraft")
public final class Thaumcraft {
    public Thaumcraft() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        TCArcane.BLOCKS.register(bus);
        TCArcane.FLUIDS.register(bus);
        TCArcane.TYPES.register(bus);
        TCArcane.ENTITIES.register(bus);
        TCItems.ITEMS.register(bus);
        TCSounds.SOUNDS.register(bus);
        TCEffects.EFFECTS.register(bus);
        TCAttributes.ATTRIBUTES.register(bus);
        DeferredRegister<Biome> biomes = DeferredRegister.create(ForgeRegistries.BIOMES, "thaumcraft");
        biomes.register("magical_forest", () -> new Biome(0.8F));
        biomes.register(bus);
        MinecraftForge.EVENT_BUS.addListener(RepairEnchantment::tick);
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(TCArcane.PECH.get(), Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22265_());
            event.put(TCArcane.WISP.get(), Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22265_());
        });
        bus.addListener((EntityAttributeModificationEvent event) -> {
            event.add(EntityType.f_20532_, TCAttributes.VIS_COST.get());
            event.add(EntityType.f_20532_, TCAttributes.WARP.get());
        });
        ForgeRegistry.of(Registries.f_268580_).register(new ResourceLocation("thaumcraft", "dissolve"), new DamageType("thaumcraft.dissolve", 0.1F));
        MinecraftForge.EVENT_BUS.addListener((ServerAboutToStartEvent event) -> {
            TCAspects.reload();
            WandParts.reload();
            ResearchCategories.load();
        });
    }
}
