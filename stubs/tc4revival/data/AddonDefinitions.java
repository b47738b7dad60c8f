// Stand-in for TC4 revival: definitions collected from built-ins and data files.
package tc4revival.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import standin.Loader;

public final class AddonDefinitions {
    public static JsonArray collect(String path, JsonArray base) {
        for (Path file : Loader.dataFiles(path).values()) {
            try {
                JsonElement json = JsonParser.parseString(Files.readString(file));
                if (json.isJsonArray()) base.addAll(json.getAsJsonArray());
                else base.add(json);
            }
            catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return base;
    }
}
