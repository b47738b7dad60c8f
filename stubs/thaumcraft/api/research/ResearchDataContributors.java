// Stand-in for TC4 revival API: contributors changing the research data.
package thaumcraft.api.research;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

import com.google.gson.JsonObject;

import thaumcraft.api.util.ExtensionRegistry;

public final class ResearchDataContributors {
    public enum Phase { BEFORE_ADDITIONS, AFTER_ADDITIONS }

    private static final Map<Phase, ExtensionRegistry<UnaryOperator<JsonObject>>> CONTRIBUTORS = new ConcurrentHashMap<>();

    public static void register(String id, int priority, Phase phase, UnaryOperator<JsonObject> contributor) {
        CONTRIBUTORS.computeIfAbsent(phase, key -> new ExtensionRegistry<>()).register(id, priority, contributor);
    }

    public static JsonObject apply(Phase phase, JsonObject data) {
        for (var entry : CONTRIBUTORS.getOrDefault(phase, new ExtensionRegistry<>()).entries()) data = entry.value().apply(data);
        return data;
    }
}
