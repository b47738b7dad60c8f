// Stand-in for TC4 revival: applies research additions.
package tc4revival.research;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchPrerequisites;

public final class ResearchPageAdditions {
    public static JsonObject apply(JsonObject patch) {
        for (JsonElement raw : patch.getAsJsonArray("categories")) {
            JsonObject category = raw.getAsJsonObject();
            JsonArray kept = new JsonArray();
            if (category.has("research")) for (JsonElement element : category.getAsJsonArray("research")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has("key") && !ResearchCategories.enabled(entry.get("key").getAsString())) continue;
                ResearchPrerequisites.Parents parents = ResearchPrerequisites.resolve(entry, category);
                entry.add("parents", new Gson().toJsonTree(parents.visible()));
                entry.add("parents_hidden", new Gson().toJsonTree(parents.hidden()));
                kept.add(entry);
            }
            category.add("research", kept);
        }
        return patch;
    }
}
