/*
 * Hides an older furnace while the restoration feature group is enabled: its research entry is
 * filtered out, its recipe is gated off, and its item is dropped from creative tab listings.
 * register() installs the filter and recipe gate; creative() runs on the mod event bus each time a
 * tab's contents are built.
 */
package jalbelio.expansion;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.research.ResearchCategories;

import jalbelio.FutureFeatures;

@Mod.EventBusSubscriber(modid = "jalbelio", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RestoredIntegration {
    public static final ResourceLocation OLD_FURNACE = new ResourceLocation("thaumicbases:advanced_alchemical_furnace");

    public static boolean hideOldFurnace() {
        return FutureFeatures.Group.RESTORATION.enabled();
    }

    public static void register() {
        PreferredMaterialIngredient.register();
        // Every research key passes except TB.AdvAlc, which passes only while hiding is off.
        ResearchCategories.registerEnablementFilter(new ResourceLocation("jalbelio:restored_smelter"), key -> !key.equals("TB.AdvAlc") || !hideOldFurnace());
        // The gate matches one recipe id and enables it only while hiding is off.
        FeatureRecipes.register(
                new ResourceLocation("jalbelio:replaced_smelter"),
                id -> id.toString().equals("thaumicbases:machines/advfurnacerecipe"),
                () -> !hideOldFurnace());
    }

    @SubscribeEvent
    public static void creative(BuildCreativeModeTabContentsEvent event) {
        if (!hideOldFurnace()) return;
        // Entries are removed through the iterator so the list can be changed while it is scanned.
        Iterator<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> iterator = event.getEntries().iterator();
        while (iterator.hasNext()) {
            if (OLD_FURNACE.equals(ForgeRegistries.ITEMS.getKey(iterator.next().getKey().m_41720_()))) {
                iterator.remove();
            }
        }
    }

    private RestoredIntegration() {
    }
}
