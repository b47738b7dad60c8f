// Stand-in for Tinkers' Construct: the hooks a modifier implements.
package slimeknights.tconstruct.library.module;

import java.util.HashMap;
import java.util.Map;

public record ModuleHookMap(Map<ModuleHook<?>, Object> hooks) {
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(ModuleHook<T> hook) { return (T) hooks.getOrDefault(hook, hook.getDefaultInstance()); }

    public static final class Builder {
        private final Map<ModuleHook<?>, Object> hooks = new HashMap<>();

        public <H> Builder addHook(H object, ModuleHook<? super H> hook) {
            hooks.put(hook, object);
            return this;
        }

        public ModuleHookMap build() { return new ModuleHookMap(Map.copyOf(hooks)); }
    }
}
