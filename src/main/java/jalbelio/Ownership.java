/*
 * Loads a JSON table at class initialisation that maps keys to owning groups per kind, and answers
 * lookups from it.
 */
package jalbelio;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Ownership {
    private static final JsonObject DATA;

    static {
        // A missing resource or a read error fails class initialisation, so no lookup can run
        // against empty data.
        try (InputStream in = Ownership.class.getResourceAsStream("/jalbelio/ownership.json")) {
            if (in == null) throw new IllegalStateException("Missing ownership data");
            DATA = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        catch (IOException error) { throw new ExceptionInInitializerError(error); }
    }

    /**
     * Looks the key up in the object for that kind and returns null when the key is not listed;
     * the kinds used here are items, research and recipes.
     */
    public static String group(String kind, String key) {
        JsonElement element = DATA.getAsJsonObject(kind).get(key);
        return element == null ? null : element.getAsString();
    }

    /**
     * An item counts as migrated whenever the table lists it, whatever group it names.
     */
    public static boolean migratedItem(String key) { return group("items", key) != null; }
    public static boolean migratedResearch(String key) { return group("research", key) != null; }
    public static boolean migratedRecipe(String key) { return group("recipes", key) != null; }
}
