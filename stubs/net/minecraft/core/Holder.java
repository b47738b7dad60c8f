// Stand-in for Minecraft 1.20.1: a reference to a registry value, direct or by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistry;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    boolean m_203656_(TagKey<T> tag);

    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(key::equals).orElse(false);
    }

    default boolean m_203373_(ResourceLocation id) {
        return m_203543_().map(key -> key.m_135782_().equals(id)).orElse(false);
    }

    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T m_203334_) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }
    }

    final class Reference<T> implements Holder<T> {
        private final ForgeRegistry<T> registry;
        private final ResourceKey<T> key;

        public Reference(ForgeRegistry<T> registry, ResourceKey<T> key) {
            this.registry = registry;
            this.key = key;
        }

        @Override
        public T m_203334_() {
            T value = registry.getRaw(key.m_135782_());
            if (value == null) throw new IllegalStateException("Trying to access unbound value " + key);
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            // Reads the registry's tag contents on each call, where Minecraft's holder checks the
            // tags bound to it when tags load.
            return registry.tags().getTag(tag).contains(m_203334_());
        }

        public ResourceKey<T> m_205785_() {
            return key;
        }
    }
}
