/*
 * Client registrations for the magic apiary and the vis aura provider, on the mod event bus and
 * only on the client: the apiary menu gets MagicApiaryScreen, the aura centre model is registered
 * as an additional model, and the provider block entity gets VisAuraRenderer.
 */
package jalbelio.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import jalbelio.compat.bees.BeeAuraContent;
import jalbelio.compat.bees.MagicApiaryMenu;

@Mod.EventBusSubscriber(modid = "jalbelio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BeeAuraClient {
    /**
     * Each handler checks both mods, so nothing from BeeAuraContent is fetched unless forestry and
     * mobees are both loaded.
     */
    private static boolean enabled() {
        return ModList.get().isLoaded("forestry") && ModList.get().isLoaded("mobees");
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The screen binding goes through enqueueWork, so it runs on the main thread after the
        // parallel setup stage.
        if (enabled()) event.enqueueWork(() -> MenuScreens.m_96206_(BeeAuraContent.APIARY_MENU.get(),
                (MagicApiaryMenu menu, Inventory inventory, Component title) -> new MagicApiaryScreen(menu, inventory, title)));
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // VisAuraRenderer looks this model up by CENTRE while drawing, so it has to be registered
        // here.
        if (enabled()) event.register(VisAuraRenderer.CENTRE);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        if (enabled()) event.registerBlockEntityRenderer(BeeAuraContent.PROVIDER_TILE.get(), VisAuraRenderer::new);
    }
}
