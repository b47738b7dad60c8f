/*
 * Rewrites a map of generated resource files in place: models in the restored block folder get
 * relocated texture paths, namespaced parents and a cutout render type, and two creative jar
 * textures are recoloured purple. Changes reach the caller only through Map.Entry.setValue during
 * iteration, so no keys are added or removed.
 */
package jalbelio.expansion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

public final class RestoredResources {
    /**
     * The map must support setValue on its entries; a model whose text is not a JSON object
     * throws.
     */
    public static void append(Map<String, byte[]> output) {
        for (var entry : output.entrySet()) {
            var path = entry.getKey();
            if (path.startsWith("assets/jalbelio/models/block/restored/") && path.endsWith(".json")) {
                var model = JsonParser.parseString(new String(entry.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
                var textures = model.getAsJsonObject("textures");
                // Only textures with the old prefix change, e.g. thaumcraft:blocks/jar_side
                // becomes jalbelio:block/tc6/jar_side.
                if (textures != null) for (var texture : textures.entrySet())
                    if (texture.getValue().getAsString().startsWith("thaumcraft:blocks/"))
                        texture.setValue(new JsonPrimitive(texture.getValue().getAsString().replace("thaumcraft:blocks/", "jalbelio:block/tc6/")));
                // A missing parent becomes minecraft:block/block, block/x gains the minecraft
                // namespace, thaumcraft:block/x becomes jalbelio:block/restored/x, and any other
                // parent is kept.
                if (!model.has("parent"))
                    model.addProperty("parent", "minecraft:block/block");
                else if (model.get("parent").getAsString().startsWith("block/"))
                    model.addProperty("parent", "minecraft:" + model.get("parent").getAsString());
                else if (model.get("parent").getAsString().startsWith("thaumcraft:block/"))
                    model.addProperty("parent", model.get("parent").getAsString().replace("thaumcraft:block/", "jalbelio:block/restored/"));
                model.addProperty("render_type", "minecraft:cutout");
                entry.setValue(model.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The side texture recolours only bluish pixels, while the top recolours every pixel.
            if (path.equals("assets/jalbelio/textures/block/creative_jar_side.png")) entry.setValue(purple(entry.getValue(), false));
            if (path.equals("assets/jalbelio/textures/block/creative_jar_top.png")) entry.setValue(purple(entry.getValue(), true));
        }
    }

    // Recolours the jar texture purple by luminance; without "all" only bluish pixels are changed
    private static byte[] purple(byte[] original, boolean all) {
        try {
            var source = ImageIO.read(new ByteArrayInputStream(original));
            if (source == null) throw new IOException("Invalid jar texture");
            var image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (var y = 0; y < image.getHeight(); y++) {
                for (var x = 0; x < image.getWidth(); x++) {
                    var pixel = source.getRGB(x, y);
                    var r = pixel >> 16 & 255;
                    var g = pixel >> 8 & 255;
                    var b = pixel & 255;
                    // Bluish means blue exceeds red by more than 18. Luminance l in 0..1 maps each
                    // channel linearly, e.g. l = 0.5 gives 128, 77, 157.
                    if (all || b - r > 18) {
                        var l = (r * 0.2126D + g * 0.7152D + b * 0.0722D) / 255D;
                        r = (int) (40D + 176D * l);
                        g = (int) (18D + 118D * l);
                        b = (int) (65D + 185D * l);
                        // Alpha comes from the source pixel; channels peak at 216, 136 and 250, so
                        // they never spill into neighbouring bytes.
                        pixel = pixel & 0xFF000000 | r << 16 | g << 8 | b;
                    }
                    image.setRGB(x, y, pixel);
                }
            }
            var bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            // Covers unreadable data too, since a null image from ImageIO is turned into an
            // IOException above.
            throw new UncheckedIOException("Cannot derive creative jar texture", e);
        }
    }

    private RestoredResources() {}
}
