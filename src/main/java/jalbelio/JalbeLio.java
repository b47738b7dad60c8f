/*
 * Forge entry point that wires the mod's content to the mod event bus. Core registries are set up
 * unconditionally, then each compatibility module is registered only when its mod is present, and
 * the shared ITEMS register and a creative tab are attached after all items have been added to it.
 * Work that needs other mods' registries, such as research data rewriting, wand rules and scanner
 * hints, is deferred to common setup.
 */
package jalbelio;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import tc4revival.network.LensPacket;

import thaumcraft.api.research.ResearchDataContributors;
import thaumcraft.api.research.ScannerViews;
import thaumcraft.api.resources.ExternalResourceConverters;
import thaumcraft.api.wands.MagicOperationRules;
import thaumcraft.api.wands.WandRechargePolicies;

import jalbelio.autocaster.Autocasters;
import jalbelio.compat.AvaritiaCompat;
import jalbelio.compat.BotaniaCompat;
import jalbelio.compat.EvilCraftCompat;
import jalbelio.compat.ImmersiveEngineeringCompat;
import jalbelio.compat.IndustrialForegoingCompat;
import jalbelio.compat.PamsCompat;
import jalbelio.compat.TinkersCompat;
import jalbelio.compat.backpack.ArcaneCraftingContainer;
import jalbelio.compat.backpack.ArcaneCraftingUpgradeItem;
import jalbelio.compat.backpack.EnergizedNodeContainer;
import jalbelio.compat.backpack.EnergizedNodeUpgradeItem;
import jalbelio.compat.bees.BeeAuraContent;
import jalbelio.compat.bees.LegacyBeeHives;
import jalbelio.compat.bees.MagicBeeProducts;
import jalbelio.compat.exdeorum.ExDeorumCompat;
import jalbelio.compat.machinery.MachineryContent;
import jalbelio.compat.railcraft.ArcaneCrowbar;
import jalbelio.devices.Devices;
import jalbelio.expansion.CelestialNotes;
import jalbelio.expansion.RestoredContent;
import jalbelio.expansion.RestoredIntegration;
import jalbelio.expansion.RestoredResources;
import jalbelio.foci.FutureFoci;

@Mod("jalbelio")
public final class JalbeLio {

    public JalbeLio() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModList mods = ModList.get();

        FutureFeatures.register();
        FeatureLootCondition.register(bus);
        FutureRecipes.register(bus);
        ExternalResourceConverters.register(new ResourceLocation("jalbelio:restored"), RestoredResources::append);
        RestoredIntegration.register();
        RestoredContent.register(bus);
        FutureFoci.register(bus);
        Autocasters.register(bus);
        Devices.register(bus);

        // Each compat module hands its items to the shared ITEMS register, so these calls must run
        // before ITEMS is attached to the bus below.
        if (mods.isLoaded("exdeorum")) ExDeorumCompat.register(LegacyContent.ITEMS, bus);
        if (mods.isLoaded("tconstruct")) TinkersCompat.register(bus);
        if (mods.isLoaded("botania")) BotaniaCompat.register(LegacyContent.ITEMS, bus);
        if (mods.isLoaded("evilcraft")) EvilCraftCompat.register(LegacyContent.ITEMS);
        // Bee content needs both mods, so none of it registers if either is missing.
        if (mods.isLoaded("forestry") && mods.isLoaded("mobees")) {
            MagicBeeProducts.register(LegacyContent.ITEMS);
            LegacyBeeHives.register(LegacyContent.ITEMS, bus);
            BeeAuraContent.register(LegacyContent.ITEMS, bus);
        }
        if (mods.isLoaded("modular_machinery_reborn")) MachineryContent.register(LegacyContent.ITEMS, bus);
        if (mods.isLoaded("immersiveengineering")) ImmersiveEngineeringCompat.register();
        if (mods.isLoaded("industrialforegoing")) IndustrialForegoingCompat.register(bus);
        if (mods.isLoaded("railcraft")) {
            LegacyContent.ITEMS.register("thaumium_crowbar", () -> new ArcaneCrowbar(false));
            LegacyContent.ITEMS.register("void_crowbar", () -> new ArcaneCrowbar(true));
        }
        if (mods.isLoaded("create")) LegacyContent.ITEMS.register("alchemical_brass_sheet", () -> new Item(new Item.Properties()));
        if (mods.isLoaded("avaritia")) AvaritiaCompat.register(LegacyContent.ITEMS);
        if (mods.isLoaded("sophisticatedbackpacks")) {
            // The RegistryObjects are kept so that their ids can be read during common setup,
            // after registration has assigned them.
            var upgrade = LegacyContent.ITEMS.register("energized_node_upgrade", EnergizedNodeUpgradeItem::new);
            var crafting = LegacyContent.ITEMS.register("arcane_crafting_upgrade", ArcaneCraftingUpgradeItem::new);
            bus.addListener((FMLCommonSetupEvent event) -> {
                UpgradeContainerRegistry.register(upgrade.getId(), EnergizedNodeContainer.TYPE);
                UpgradeContainerRegistry.register(crafting.getId(), ArcaneCraftingContainer.TYPE);
            });
        }
        if (mods.isLoaded("gtceu")) LegacyBrassMaterials.register(bus);

        // Attached only after every conditional item above has been added, so that items from the
        // compat branches register with it.
        LegacyContent.ITEMS.register(bus);
        DeferredRegister<CreativeModeTab> tabs = DeferredRegister.create(Registries.f_279569_, LegacyContent.MOD_ID);
        // The tab uses the brass ingot as its icon and lists each ITEMS entry whose path passes
        // FutureFeatures.itemEnabled, so disabled features stay out of the tab.
        tabs.register("restoration", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.jalbelio"))
                .m_257737_(() -> new ItemStack(LegacyContent.BRASS.get()))
                .m_257501_((parameters, output) -> LegacyContent.ITEMS.getEntries().stream()
                        .filter(entry -> FutureFeatures.itemEnabled(entry.getId().m_135815_()))
                        .forEach(entry -> output.m_246326_(entry.get()))).m_257652_());
        tabs.register(bus);

        // enqueueWork defers these calls so they run one after another rather than on Forge's
        // parallel setup threads.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            // Before other additions are applied, the research categories, pages and recipes are
            // each rewritten by FutureResearch.apply against its catalog, with the current mod
            // list deciding which optional entries survive.
            ResearchDataContributors.register("jalbelio:research", 0,
                    ResearchDataContributors.Phase.BEFORE_ADDITIONS, source -> {
                ModList loaded = ModList.get();
                source.add("categories", FutureResearch.apply("research_catalog",
                        source.getAsJsonArray("categories"), loaded::isLoaded));
                source.add("pages", FutureResearch.apply("research_pages",
                        source.getAsJsonArray("pages"), loaded::isLoaded));
                source.add("recipes", FutureResearch.apply("research_page_recipes",
                        source.getAsJsonArray("recipes"), loaded::isLoaded));
                return source;
            });
            // A wand whose item is gated off by FeatureItemGates has its magic operations denied
            // and its recharge vetoed; any other wand passes through unchanged.
            MagicOperationRules.register("jalbelio:feature_gates", 100, context ->
                    FeatureItemGates.disabled(context.wand()) ? MagicOperationRules.Verdict.deny(null)
                            : MagicOperationRules.Verdict.pass());
            WandRechargePolicies.registerVeto(new ResourceLocation("jalbelio:feature_gates"),
                    FeatureItemGates::disabled);
            // The celestial hint appears only while the restoration group is enabled and
            // CelestialNotes names a target, whose translation key under jalbelio.sky. becomes the
            // hint text.
            ScannerViews.registerHint("jalbelio:celestial", 0, player -> {
                if (!FutureFeatures.Group.RESTORATION.enabled()) return Optional.empty();
                String target = CelestialNotes.target(player);
                if (target == null) return Optional.empty();
                return Optional.of(new LensPacket(player.m_9236_().m_46472_().m_135782_(),
                        Component.m_237115_("jalbelio.sky." + target), List.of(), Component.m_237119_()));
            });
            if (mods.isLoaded("pamhc2crops")) PamsCompat.setup();
            if (mods.isLoaded("immersiveengineering")) ImmersiveEngineeringCompat.setup();
            if (mods.isLoaded("avaritia")) AvaritiaCompat.setup();
        }));
    }
}
