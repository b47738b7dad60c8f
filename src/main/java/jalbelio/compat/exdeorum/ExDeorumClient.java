/*
 * Attaches Ex Deorum's barrel renderer to the thaumium barrel block entity type when the mod bus
 * fires renderer registration. ExDeorumCompat calls this only on the client.
 */
package jalbelio.compat.exdeorum;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import thedarkcolour.exdeorum.client.ter.BarrelRenderer;

final class ExDeorumClient {
    static void register(IEventBus modBus) {
        modBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> event.registerBlockEntityRenderer(
                ExDeorumCompat.BARREL_ENTITY.get(), BarrelRenderer::new));
    }
}
