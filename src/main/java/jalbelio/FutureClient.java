/*
 * Client-only mod-bus hook that calls FuturePonder.register during client setup, but only when
 * both "ponder" and "create" are loaded; enqueueWork runs the call on the main thread.
 */
package jalbelio;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import jalbelio.ponder.FuturePonder;

@Mod.EventBusSubscriber(modid = "jalbelio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FutureClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            if (ModList.get().isLoaded("ponder") && ModList.get().isLoaded("create")) FuturePonder.register();
        });
    }
}
