/*
 * Server-side lifecycle hooks. On server start, and before each datapack sync, every recipe that
 * implements FeatureRecipeMutation gets omniverse$applyFeatures, so recipe state follows the
 * current group settings. missing remaps entries from older registries.
 */
package jalbelio;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "jalbelio")
public final class FutureLifecycle {
    private static void recipes(RecipeManager recipes) {
        for (var recipe : recipes.m_44051_()) {
            if (recipe instanceof FeatureRecipeMutation mutation) {
                mutation.omniverse$applyFeatures();
            }
        }
    }

    @SubscribeEvent
    public static void start(ServerAboutToStartEvent event) {
        recipes(event.getServer().m_129894_());
    }

    /**
     * HIGHEST priority makes the recipe update run before other sync listeners.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void sync(OnDatapackSyncEvent event) {
        recipes(event.getPlayerList().m_7873_().m_129894_());
    }

    @SubscribeEvent
    public static void missing(MissingMappingsEvent event) {
        // LegacyMappings goes first. Then thaumcraft's "alchemical_brass_ingot" is remapped to
        // LegacyContent.BRASS, and LegacyBrassMaterials is called only when gtceu is loaded.
        LegacyMappings.missing(event);
        for (var mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "thaumcraft")) {
            if (mapping.getKey().m_135815_().equals("alchemical_brass_ingot")) {
                mapping.remap(LegacyContent.BRASS.get());
            }
        }
        if (ModList.get().isLoaded("gtceu")) {
            LegacyBrassMaterials.missing(event);
        }
    }
}
