/*
 * Client-only mod-bus listener that wires the devices into rendering. It registers the extra gear
 * model, the renderers for the dioptra and pattern crafter block entities and for the crossbow
 * entity, the crossbow model layer, and the screen factory for the crossbow menu. openDioptra
 * shows the dioptra readout for a given block entity.
 */
package jalbelio.devices.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import jalbelio.devices.Devices;
import jalbelio.devices.Dioptra;

@Mod.EventBusSubscriber(modid = "jalbelio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DeviceClient {

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Registering the model here has it loaded and baked along with the others, so
        // PatternCrafterRenderer can look it up by GEAR_MODEL.
        event.register(PatternCrafterRenderer.GEAR_MODEL);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Devices.DIOPTRA_TILE.get(), DioptraRenderer::new);
        event.registerBlockEntityRenderer(Devices.CRAFTER_TILE.get(),
                PatternCrafterRenderer::new);
        event.registerEntityRenderer(Devices.CROSSBOW.get(), CrossbowRenderer::new);
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // CrossbowRenderer bakes this layer in its constructor, so that lookup only succeeds if
        // the definition is registered here.
        event.registerLayerDefinition(CrossbowModel.LAYER, CrossbowModel::layer);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Client setup can run off the main thread, so the screen factory registration is queued
        // with enqueueWork to run on it.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                Devices.CROSSBOW_MENU.get(),
                (menu, inv, title) -> new CrossbowScreen(menu, inv, title)));
    }

    public static void openDioptra(Dioptra tile) {
        // Replaces whatever screen is open with a new readout bound to this block entity.
        Minecraft.m_91087_().m_91152_(new DioptraScreen(tile));
    }

    private DeviceClient() {}

}
