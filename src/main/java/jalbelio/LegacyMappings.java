/*
 * Moves saved entries from the thaumicomniverse namespace to the same path under this mod across
 * seven registries.
 */
package jalbelio;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;

public final class LegacyMappings {
    public static void missing(MissingMappingsEvent event) {
        remap(event, ForgeRegistries.ITEMS);
        remap(event, ForgeRegistries.BLOCKS);
        remap(event, ForgeRegistries.BLOCK_ENTITY_TYPES);
        remap(event, ForgeRegistries.ENTITY_TYPES);
        remap(event, ForgeRegistries.MENU_TYPES);
        remap(event, ForgeRegistries.RECIPE_SERIALIZERS);
        remap(event, ForgeRegistries.FEATURES);
    }

    private static <T> void remap(MissingMappingsEvent event, IForgeRegistry<T> registry) {
        // Only entries whose path now exists under this mod are remapped; the rest are left to the
        // default missing-mapping handling.
        for (MissingMappingsEvent.Mapping<T> mapping : event.getMappings(registry.getRegistryKey(), "thaumicomniverse")) {
            ResourceLocation replacement = new ResourceLocation(LegacyContent.MOD_ID, mapping.getKey().m_135815_());
            if (registry.containsKey(replacement)) mapping.remap(registry.getValue(replacement));
        }
    }

    private LegacyMappings() {}
}
