// Stand-in for TC4 revival: wand rods (capacity) and caps (cost factor).
package tc4revival.content;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import tc4revival.data.AddonDefinitions;

public final class WandParts {
    public static class Part {
        public final String tag;
        final double value;

        Part(String tag, double value) {
            this.tag = tag;
            this.value = value;
        }
    }

    public static final class Rod extends Part {
        Rod(String tag, double value) { super(tag, value); }

        public int capacity() { return (int) value; }
    }

    public static final class Cap extends Part {
        Cap(String tag, double value) { super(tag, value); }

        public double discount() { return value; }
    }

    private static Map<String, Double> rods;
    private static Map<String, Double> caps;

    // unknown parts keep their tag with wood / iron values
    public static Rod rod(String tag) {
        if (rods == null) rods = load("wand_rods", "capacity", "wood 25,greatwood 50,silverwood 100");
        return new Rod(tag, rods.getOrDefault(tag, rods.get("thaumcraft:wood")));
    }

    public static Cap cap(String tag) {
        if (caps == null) caps = load("wand_caps", "discount", "iron 1.1,gold 1,thaumium 0.9,void 0.8");
        return new Cap(tag, caps.getOrDefault(tag, caps.get("thaumcraft:iron")));
    }

    public static void reload() {
        rods = null;
        caps = null;
    }

    private static Map<String, Double> load(String path, String field, String builtIn) {
        JsonArray base = new JsonArray();
        for (String row : builtIn.split(",")) {
            JsonObject json = new JsonObject();
            json.addProperty("tag", "thaumcraft:" + row.split(" ")[0]);
            json.addProperty(field, Double.parseDouble(row.split(" ")[1]));
            base.add(json);
        }
        Map<String, Double> parts = new HashMap<>();
        for (JsonElement row : AddonDefinitions.collect(path, base)) parts.put(row.getAsJsonObject().get("tag").getAsString(), row.getAsJsonObject().get(field).getAsDouble());
        return parts;
    }
}
