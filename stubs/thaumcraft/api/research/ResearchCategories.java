// Stand-in for TC4 revival API: research filters and the loaded research data.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

import tc4revival.data.AddonDefinitions;
import tc4revival.research.ResearchPageAdditions;

public final class ResearchCategories {
    private static final Map<ResourceLocation, Predicate<String>> FILTERS = new LinkedHashMap<>();
    private static JsonObject research = new JsonObject();

    public static void registerEnablementFilter(ResourceLocation id, Predicate<String> filter) { FILTERS.put(id, filter); }
    public static boolean enabled(String key) { return FILTERS.values().stream().allMatch(filter -> filter.test(key)); }

    public static JsonObject load() {
        JsonObject data = new JsonObject();
        for (String[] part : new String[][] {{"categories", "catalog"}, {"pages", "pages"}, {"recipes", "page_recipes"}})
            data.add(part[0], AddonDefinitions.collect("research_" + part[1], new JsonArray()));
        data = ResearchDataContributors.apply(ResearchDataContributors.Phase.BEFORE_ADDITIONS, data);
        data = ResearchPageAdditions.apply(data);
        research = ResearchDataContributors.apply(ResearchDataContributors.Phase.AFTER_ADDITIONS, data);
        return research;
    }

    public static JsonObject research() { return research; }
}
