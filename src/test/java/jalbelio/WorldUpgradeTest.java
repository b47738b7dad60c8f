/*
 * Builds a map of saved ids for seven registries, each holding every jalbelio id rewritten into
 * the thaumicomniverse namespace plus one unknown id, adds two thaumcraft item ids, and hands it
 * to Game.LOADER.loadWorld. The test then checks the list of ids reported as unresolved, that each
 * other rewritten id gives the same entry as its jalbelio id, and that a stack saved as
 * thaumcraft:alchemical_brass_ingot loads as the legacy brass item.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** A world saved under the old mod ids loads: the missing-mappings event remaps its entries to the mod's current ones. */
class WorldUpgradeTest {
    static {
        Game.level();
    }

    @Test
    void oldIdsFindTheEntriesOfTheSamePath() {
        List<IForgeRegistry<?>> registries = List.of(ForgeRegistries.ITEMS, ForgeRegistries.BLOCKS, ForgeRegistries.BLOCK_ENTITY_TYPES,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.MENU_TYPES, ForgeRegistries.RECIPE_SERIALIZERS, ForgeRegistries.FEATURES);
        Map<ResourceLocation, List<ResourceLocation>> saved = new LinkedHashMap<>();
        List<ResourceLocation> gone = new ArrayList<>();
        for (IForgeRegistry<?> registry : registries) {
            List<ResourceLocation> ids = new ArrayList<>(registry.getKeys().stream().filter(id -> id.m_135827_().equals("jalbelio"))
                    .map(id -> new ResourceLocation("thaumicomniverse", id.m_135815_())).toList());
            // gone_10 is appended last in every registry's list and recorded as expected to stay
            // unresolved.
            ids.add(new ResourceLocation("thaumicomniverse", "gone_10"));
            gone.add(ids.get(ids.size() - 1));
            saved.put(registry.getRegistryName(), ids);
        }
        // Items also get a thaumcraft id expected to map to the legacy brass item and one expected
        // to stay unresolved.
        saved.get(ForgeRegistries.ITEMS.getRegistryName()).addAll(List.of(new ResourceLocation("thaumcraft", "alchemical_brass_ingot"),
                new ResourceLocation("thaumcraft", "gone_10")));
        // ITEMS is the first registry, so index 1 puts thaumcraft:gone_10 right after the items'
        // thaumicomniverse:gone_10, the order in which the LinkedHashMap yields the saved ids.
        gone.add(1, new ResourceLocation("thaumcraft", "gone_10"));

        assertEquals(gone, Game.LOADER.loadWorld(saved));
        for (IForgeRegistry<?> registry : registries) {
            for (ResourceLocation old : saved.get(registry.getRegistryName())) {
                // Thaumcraft ids are skipped because their paths are not jalbelio paths; the brass
                // mapping is checked through the stack below.
                if (gone.contains(old) || old.m_135827_().equals("thaumcraft")) continue;
                assertSame(registry.getValue(new ResourceLocation("jalbelio", old.m_135815_())), registry.getValue(old), old::toString);
            }
        }
        // A saved stack of 3, read back from its tag, must carry the legacy brass item.
        CompoundTag stack = new CompoundTag();
        stack.m_128359_("id", "thaumcraft:alchemical_brass_ingot");
        stack.m_128344_("Count", (byte) 3);
        assertSame(LegacyContent.BRASS.get(), ItemStack.m_41712_(stack).m_41720_());
    }
}
