/*
 * Registers client item tint handlers on the mod event bus for two legacy bee products: the
 * forgotten legacy comb gets a per-layer tint and the amnesic wax one fixed tint.
 */
package jalbelio.compat.bees;

import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

final class LegacyHiveColors {
    static void register(IEventBus bus) {
        bus.addListener((RegisterColorHandlersEvent.Item event) -> {
            // Layer 0 gets the first tint and every other layer index gets the second.
            event.register((stack, layer) -> layer == 0 ? 0xB191D8 : 0x35443B,
                    MagicBeeProducts.stack("bee_comb_legacy_forgotten").m_41720_());
            event.register((stack, layer) -> 0x856DFF,
                    MagicBeeProducts.stack("bee_wax_amnesic").m_41720_());
        });
    }
}
