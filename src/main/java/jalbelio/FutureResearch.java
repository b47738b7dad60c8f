/*
 * Filters research JSON rows by the installed mods and registered items, returning deep copies so
 * the input is left unchanged. For the "research_catalog" folder, each kept row's "research" array
 * is filtered again entry by entry with the same rule. enabled checks three optional keys in
 * order: every "omniverse_items" id must be registered, at least one "omniverse_requires_any" mod
 * must be loaded, and every "omniverse_requires" mod must be loaded.
 */
package jalbelio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class FutureResearch {
    public static final String CATEGORY = "JALBELIO";

    private FutureResearch() {
    }

    public static JsonArray apply(String folder, JsonArray input, Predicate<String> loaded) {
        return filter(folder, input, loaded);
    }

    public static JsonArray filter(String folder, JsonArray input,
                                   Predicate<String> loaded) {
        JsonArray result = new JsonArray();
        for (JsonElement element : input) {
            // The copy is made before the row's "research" array is replaced, so the caller's
            // array is never changed.
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (!enabled(row, loaded)) {
                continue;
            }
            if (folder.equals("research_catalog")) {
                JsonArray research = new JsonArray();
                // In catalog mode every kept row needs a "research" array; without one, iteration
                // hits null.
                for (JsonElement child : row.getAsJsonArray("research")) {
                    JsonObject entry = child.getAsJsonObject();
                    if (!enabled(entry, loaded)) {
                        continue;
                    }
                    research.add(entry);
                }
                row.add("research", research);
            }
            result.add(row);
        }
        return result;
    }

    private static boolean enabled(JsonObject row,
                                   Predicate<String> loaded) {
        if (row.has("omniverse_items")) {
            for (JsonElement item : row.getAsJsonArray("omniverse_items")) {
                if (!ForgeRegistries.ITEMS.containsKey(
                        new ResourceLocation(item.getAsString()))) {
                    return false;
                }
            }
        }
        // An empty "omniverse_requires_any" list is ignored. With ["a","b"] and only b loaded, the
        // row passes.
        if (row.has("omniverse_requires_any") && !row.getAsJsonArray("omniverse_requires_any").isEmpty()
                && row.getAsJsonArray("omniverse_requires_any").asList().stream()
                .noneMatch(mod -> loaded.test(mod.getAsString()))) {
            return false;
        }
        if (!row.has("omniverse_requires")) {
            return true;
        }
        for (JsonElement mod : row.getAsJsonArray("omniverse_requires")) {
            if (!loaded.test(mod.getAsString())) {
                return false;
            }
        }
        return true;
    }
}
