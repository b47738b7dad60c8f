// Stand-in for TC4 revival API: converters that rewrite or add resources.
package thaumcraft.api.resources;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public final class ExternalResourceConverters {
    private static final Map<ResourceLocation, Consumer<Map<String, byte[]>>> CONVERTERS = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Consumer<Map<String, byte[]>> converter) { CONVERTERS.put(id, converter); }

    public static Set<ResourceLocation> ids() { return Collections.unmodifiableSet(CONVERTERS.keySet()); }

    // resources: a mutable map of paths to bytes
    public static void apply(Map<String, byte[]> resources) { CONVERTERS.values().forEach(converter -> converter.accept(resources)); }
}
