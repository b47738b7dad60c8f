// Stand-in for TC4 revival API: feature switches over recipe ids.
package thaumcraft.api.config;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public final class FeatureRecipes {
    private record Gate(Predicate<ResourceLocation> recipes, BooleanSupplier enabled) {}

    private static final Map<ResourceLocation, Gate> GATES = new LinkedHashMap<>();
    private static final Set<ResourceLocation> DEFERRED = new LinkedHashSet<>();

    public static void register(ResourceLocation id, Predicate<ResourceLocation> recipes, BooleanSupplier enabled) {
        GATES.put(id, new Gate(recipes, enabled));
    }

    public static void deferCondition(ResourceLocation conditionType) { DEFERRED.add(conditionType); }
    public static boolean deferred(ResourceLocation conditionType) { return DEFERRED.contains(conditionType); }

    public static boolean enabled(ResourceLocation recipeId) {
        return GATES.values().stream().noneMatch(gate -> gate.recipes().test(recipeId) && !gate.enabled().getAsBoolean());
    }
}
