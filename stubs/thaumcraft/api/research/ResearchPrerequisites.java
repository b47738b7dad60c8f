// Stand-in for TC4 revival API: rules rewriting a research entry's parents.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public final class ResearchPrerequisites {
    public record Parents(List<String> visible, List<String> hidden) {}

    @FunctionalInterface
    public interface Rule {
        Parents apply(JsonObject entry, JsonObject category, Parents parents);
    }

    private static final Map<ResourceLocation, Rule> RULES = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Rule rule) { RULES.put(id, rule); }

    public static Parents resolve(JsonObject entry, JsonObject category) {
        Parents parents = new Parents(keys(entry.get("parents")), keys(entry.get("parents_hidden")));
        for (Rule rule : RULES.values()) parents = rule.apply(entry, category, parents);
        return parents;
    }

    private static List<String> keys(JsonElement keys) { return keys == null ? List.of() : keys.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList(); }
}
