// Stand-in for Forge 47: capability base of block entities, entities, stacks.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private ICapabilityProvider parent;
    private List<ICapabilityProvider> providers;
    private List<Runnable> listeners = List.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Sets the provider asked first (item initCapabilities); AttachCapabilitiesEvent fires at the first query. */
    protected final void gatherCapabilities(ICapabilityProvider parent) {
        this.parent = parent;
        providers = null;
    }

    @SuppressWarnings("unchecked")
    private List<ICapabilityProvider> providers() {
        // The attach event is posted here on the first query even if gatherCapabilities was never
        // called, unlike Forge, where a provider that never gathers capabilities has none.
        if (providers == null) {
            AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
            MinecraftForge.EVENT_BUS.post(event);
            providers = new ArrayList<>();
            if (parent != null) providers.add(parent);
            providers.addAll(event.getCapabilities().values());
            listeners = event.getListeners();
        }
        return providers;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (valid) {
            for (ICapabilityProvider provider : providers()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        valid = false;
        listeners.forEach(Runnable::run);
    }

    public void reviveCaps() { valid = true; }
}
