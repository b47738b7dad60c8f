/*
 * Sets up the client side of the restored content through mod-bus events that fire only on the
 * client. It registers block-entity and entity renderers and a resource-reload listener that
 * clears cached meshes. It also tints each nitor item with its own colour.
 */
package jalbelio.expansion;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.ArcanePedestalRenderer;
import tc4revival.client.EssentiaJarRenderer;

@Mod.EventBusSubscriber(modid = "jalbelio", value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RestoredClient {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(RestoredContent.CRYSTAL_ENTITY.get(),
                PlantedCrystalRenderer::new);
        event.registerBlockEntityRenderer(RestoredContent.CREATIVE_TANK_ENTITY.get(),
                EssentiaJarRenderer::new);
        // The lambda returns renderer::render as the BlockEntityRenderer. Only render is
        // forwarded, and every other method of the interface keeps its default.
        event.registerBlockEntityRenderer(RestoredInfusion.MATRIX_ENTITY.get(),
                context -> { var renderer = new RestoredAltarRenderer.Matrix(context);
                    return renderer::render; });
        event.registerBlockEntityRenderer(RestoredInfusion.PEDESTAL_ENTITY.get(),
                context -> { var renderer = new ArcanePedestalRenderer(context);
                    return renderer::render; });
        event.registerBlockEntityRenderer(RestoredInfusion.PILLAR_ENTITY.get(),
                RestoredAltarRenderer.Pillar::new);
        event.registerEntityRenderer(RestoredContent.PARADOX_ENTITY.get(),
                ThrownItemRenderer::new);
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // After each resource reload the cached meshes are dropped, so they are read again from
        // the new resources on the next render.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            PlantedCrystalRenderer.reload();
            RestoredAltarRenderer.reload();
        });
    }

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event) {
        // Each nitor block's item is tinted with its colour's value on every tint index.
        RestoredContent.NITORS.forEach((color, block) -> event.register(
                (stack, tint) -> color.m_284406_().f_283871_, block.get().m_5456_()));
    }

    private RestoredClient() {}
}
