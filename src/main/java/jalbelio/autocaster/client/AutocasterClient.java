/*
 * Sets up the autocaster on the client only, through the mod event bus. It registers the entity
 * renderer and the menu screen factory. It also adds a reload listener that drops the renderer's
 * cached model whenever resources reload.
 */
package jalbelio.autocaster.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import jalbelio.autocaster.Autocasters;

@Mod.EventBusSubscriber(modid = "jalbelio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AutocasterClient {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(Autocasters.ENTITY.get(), AutocasterRenderer::new);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Setup events may run in parallel, so the screen registration is deferred to the main
        // thread with enqueueWork.
        event.enqueueWork(() -> MenuScreens.m_96206_(Autocasters.MENU.get(),
                (menu, inventory, title) -> new AutocasterScreen(menu, inventory, title)));
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // Clearing the cache makes the next render parse the OBJ model again from the newly loaded
        // resources.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> AutocasterRenderer.reload());
    }

    private AutocasterClient() {}
}
