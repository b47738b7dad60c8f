// Stand-in for Forge 47: a registry entry looked up by id once it is registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<?> registry;

    private RegistryObject(ResourceLocation id, ForgeRegistry<?> registry) {
        this.id = id;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
        return new RegistryObject<>(id, (ForgeRegistry<?>) registry);
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, ResourceKey<? extends Registry<T>> registry, String modid) {
        return new RegistryObject<>(id, ForgeRegistry.of(registry));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) Objects.requireNonNull(registry.getRaw(id), () -> "Registry Object not present: " + id);
    }

    public boolean isPresent() {
        return registry.getRaw(id) != null;
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResourceKey<T> getKey() {
        return ResourceKey.m_135785_((ResourceKey) registry.getRegistryKey(), id);
    }

    @SuppressWarnings("unchecked")
    public Optional<T> getHolder() {
        // Forge returns an Optional holding a Holder at this point, while this stub gives the
        // registered value itself. The Optional is empty while the id is not registered.
        return Optional.ofNullable((T) registry.getRaw(id));
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
