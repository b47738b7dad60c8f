// Stand-in for Forge 47: remapping ids a registry no longer has.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final IForgeRegistry<?> registry;
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(IForgeRegistry<?> registry, Collection<ResourceLocation> missing) {
        this.registry = registry;
        this.mappings = missing.stream().<Mapping<?>>map(key -> new Mapping<>(key)).toList();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        if (!registryKey.equals(registry.getRegistryKey())) return List.of();
        return (List) mappings.stream().filter(mapping -> mapping.getKey().m_135827_().equals(namespace)).toList();
    }

    public List<Mapping<?>> getAllMappings() { return mappings; }

    public static class Mapping<T> {
        private final ResourceLocation key;
        private T target;

        public Mapping(ResourceLocation key) {
            this.key = key;
        }

        public ResourceLocation getKey() { return key; }

        /**
         * Here a null target is accepted, and the id is then left missing by loadIds. Forge
         * rejects a null remap target.
         */
        public void remap(T target) { this.target = target; }

        public T getTarget() { return target; }
    }
}
