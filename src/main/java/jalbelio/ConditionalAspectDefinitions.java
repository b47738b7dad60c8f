/*
 * Keeps only the definition rows whose "required_mods" names all pass the loaded predicate, adding
 * a deep copy of each kept row to a new array. Rows without that key are always kept.
 */
package jalbelio;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

public final class ConditionalAspectDefinitions {
    private ConditionalAspectDefinitions() {
    }

    public static JsonArray filter(JsonArray definitions, Predicate<String> loaded) {
        var result = new JsonArray();
        for (var element : definitions) {
            var row = element.getAsJsonObject();
            var enabled = true;
            if (row.has("required_mods")) {
                for (var mod : row.getAsJsonArray("required_mods")) {
                    // The &= goes on calling the predicate for every listed mod even after one
                    // fails; an empty list leaves the row enabled.
                    enabled &= loaded.test(mod.getAsString());
                }
            }
            if (enabled) {
                result.add(element.deepCopy());
            }
        }
        return result;
    }
}
