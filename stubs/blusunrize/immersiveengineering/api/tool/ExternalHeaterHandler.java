// Stand-in for Immersive Engineering: the capability external heaters use to heat a furnace-like block entity.
package blusunrize.immersiveengineering.api.tool;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public final class ExternalHeaterHandler {
    public static final Capability<IExternalHeatable> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    public static int defaultFurnaceEnergyCost = 8;

    private ExternalHeaterHandler() {}

    @FunctionalInterface
    public interface IExternalHeatable {
        /** Heats for one tick with the energy available; returns the energy used. */
        int doHeatTick(int energyAvailable, boolean redstone);
    }
}
