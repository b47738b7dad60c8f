/*
 * Registers alchemical brass as a GregTech material when that mod is present, reusing the mod's
 * own ingot, nugget and block instead of letting GregTech generate its own. The material is built
 * in the material event, so BRASS stays null until then. missing() moves saved brass items from
 * the older namespaces to these items.
 */
package jalbelio;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialRegistryEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlags;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconSet;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.utils.memoization.GTMemoizer;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import jalbelio.compat.FutureGregTechAddon;
import jalbelio.expansion.RestoredContent;

public final class LegacyBrassMaterials {
    public static Material BRASS;

    public static void register(IEventBus bus) {
        FutureGregTechAddon.REGISTRATE.registerEventListeners(bus);
        // A material registry for the jalbelio namespace must exist before the material event
        // builds a material under that namespace.
        bus.addListener((MaterialRegistryEvent event) -> GTCEuAPI.materialManager.createRegistry("jalbelio"));
        bus.addListener((MaterialEvent event) -> {
            // Flags request plate, rod, bolt, screw and gear forms and block decomposition
            // recipes.
            BRASS = new Material.Builder(new ResourceLocation("jalbelio:alchemical_brass")).langValue("Alchemical Brass")
                    .ingot().color(0xc49a51).iconSet(MaterialIconSet.METALLIC).flags(MaterialFlags.GENERATE_PLATE,
                            MaterialFlags.GENERATE_ROD, MaterialFlags.GENERATE_BOLT_SCREW, MaterialFlags.GENERATE_GEAR,
                            MaterialFlags.DISABLE_DECOMPOSITION).buildAndRegister();
            // Marking these forms as ignored ties the material's ingot, nugget and block to
            // existing items, so GregTech does not register duplicates.
            TagPrefix.ingot.setIgnored(BRASS, new ItemLike[]{LegacyContent.BRASS::get});
            TagPrefix.nugget.setIgnored(BRASS, new ItemLike[]{RestoredContent.BRASS_NUGGET::get});
            TagPrefix.block.setIgnored(BRASS, GTMemoizer.memoizeBlockSupplier(RestoredContent.BRASS_BLOCK::get));
        });
    }

    public static void missing(MissingMappingsEvent event) {
        // Saved items from either older namespace are matched by path; only the three brass forms
        // are remapped and every other mapping is left for other handlers.
        for (String namespace : List.of("thaumicomniverse", "gtceu")) for (MissingMappingsEvent.Mapping<Item> mapping :
                    event.getMappings(ForgeRegistries.Keys.ITEMS, namespace)) switch (mapping.getKey().m_135815_()) {
                case "alchemical_brass_ingot" -> mapping.remap(LegacyContent.BRASS.get());
                case "alchemical_brass_nugget" -> mapping.remap(RestoredContent.BRASS_NUGGET.get());
                // The mapping is for items, so the block is remapped through its item form.
                case "alchemical_brass_block" -> mapping.remap(RestoredContent.BRASS_BLOCK.get().m_5456_());
                default -> {}
        }
    }
}
