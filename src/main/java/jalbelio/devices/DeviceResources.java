/*
 * Rewrites block model JSON in place inside a map of resource paths to bytes, touching only .json
 * entries under the tc5 model folder. Texture references move into this mod's namespace or the
 * minecraft namespace. A parent is added or remapped, and the model is set to the cutout render
 * type.
 */
package jalbelio.devices;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class DeviceResources {
    public static void convert(Map<String, byte[]> output) {
        for (Map.Entry<String, byte[]> entry : output.entrySet()) {
            if (!entry.getKey().startsWith("assets/jalbelio/models/block/tc5/")
                || !entry.getKey().endsWith(".json")) continue;
            JsonObject root = JsonParser.parseString(new String(entry.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (root.has("textures")) {
                for (Map.Entry<String, JsonElement> texture : root.getAsJsonObject("textures").entrySet()) {
                    String path = texture.getValue().getAsString();
                    // For example, thaumcraft:blocks/x becomes jalbelio:block/tc5/x and
                    // blocks/stone becomes minecraft:block/stone, while other paths are kept.
                    // replace changes every occurrence, not only the prefix.
                    if (path.startsWith("thaumcraft:blocks/"))
                        path = path.replace("thaumcraft:blocks/", "jalbelio:block/tc5/");
                    else if (path.startsWith("blocks/"))
                        path = "minecraft:block/" + path.substring("blocks/".length());
                    texture.setValue(new JsonPrimitive(path));
                }
            }
            // A model without a parent gets minecraft:block/block. Only thaumcraft:block/ parents
            // are remapped.
            if (!root.has("parent")) root.addProperty("parent", "minecraft:block/block");
            else {
                String parent = root.get("parent").getAsString();
                if (parent.startsWith("thaumcraft:block/"))
                    root.addProperty("parent", parent.replace("thaumcraft:block/", "jalbelio:block/tc5/"));
            }
            root.addProperty("render_type", "minecraft:cutout");
            // Keys stay the same, so only the value of the current entry is swapped during
            // iteration.
            entry.setValue(root.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private DeviceResources() {}
}
