/*
 * Binds AspectPortScreen to the aspect port menu on the client, only when modular_machinery_reborn
 * is loaded.
 */
package jalbelio.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import jalbelio.compat.machinery.AspectPortMenu;
import jalbelio.compat.machinery.MachineryContent;

@Mod.EventBusSubscriber(modid = "jalbelio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MachineryClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Without that mod PORT_MENU is never read; the binding is deferred through enqueueWork to
        // the main thread.
        if (ModList.get().isLoaded("modular_machinery_reborn")) event.enqueueWork(() -> MenuScreens.m_96206_(
                MachineryContent.PORT_MENU.get(),
                (AspectPortMenu menu, Inventory inventory, Component title) -> new AspectPortScreen(menu, inventory, title)));
    }
}
