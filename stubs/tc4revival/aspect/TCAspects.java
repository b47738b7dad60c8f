// Stand-in for TC4 revival: the aspect catalog.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;

import tc4revival.data.AddonDefinitions;

public final class TCAspects {
    // "tag colour parts"; "!" marks alpha-blended aspects
    private static final String BUILT_IN = "aer ffff7e,terra 56c000,ignis ff5a01,aqua 3cd4fc,ordo d5d4ec,perditio !404040,"
            + "vacuos !888888 aer perditio,lux fff663 aer ignis,motus cdccf4 aer ordo,gelum e1ffff ignis perditio,vitreus 80ffff terra ordo,"
            + "victus de0005 aqua terra,potentia c0ffff ordo ignis,permutatio 578357 motus aqua,mortuus !887788 victus perditio,"
            + "volatus e7e7d7 aer motus,tenebrae !222222 vacuos lux,spiritus ebebfb victus mortuus,sano ff2f34 victus ordo,"
            + "iter e0585b motus terra,alienis !805080 vacuos tenebrae,praecantatio 9700c0 vacuos potentia,auram ffc0ff praecantatio aer,"
            + "vitium !800080 praecantatio perditio,cognitio ffc2b3 ignis spiritus,sensus 0fd9ff aer spiritus,bestia 9f6409 motus victus,"
            + "humanus ffd7c0 bestia cognitio,instrumentum 4040ee humanus ordo,fabrico 809d80 humanus instrumentum,"
            + "machina 8080a0 motus instrumentum";
    private static AspectCatalog catalog;

    public static AspectCatalog catalog() {
        if (catalog == null) catalog = build();
        return catalog;
    }

    public static void reload() { catalog = null; }

    private static AspectCatalog build() {
        JsonArray rows = new JsonArray();
        for (String row : BUILT_IN.split(",")) {
            String[] words = row.split(" ");
            JsonObject json = new JsonObject();
            json.addProperty("tag", words[0]);
            json.addProperty("color", words[1].replace("!", ""));
            JsonArray components = new JsonArray();
            for (int i = 2; i < words.length; i++) components.add(words[i]);
            json.add("components", components);
            if (words[1].startsWith("!")) json.addProperty("blend", 771);
            rows.add(json);
        }
        List<JsonElement> pending = new ArrayList<>(AddonDefinitions.collect("aspects", rows).asList());
        Map<String, Aspect> built = new LinkedHashMap<>();
        Predicate<JsonElement> resolve = raw -> {
            JsonObject row = raw.getAsJsonObject();
            List<Aspect> components = new ArrayList<>();
            if (row.has("components")) for (JsonElement part : row.getAsJsonArray("components")) components.add(built.get(part.getAsString()));
            if (components.contains(null)) return false;
            String tag = row.get("tag").getAsString();
            built.put(tag, new Aspect(tag, Integer.parseInt(row.get("color").getAsString(), 16), List.copyOf(components), row.has("blend") ? row.get("blend").getAsInt() : 1));
            return true;
        };
        while (pending.removeIf(resolve)) {
            // each pass resolves the rows whose components are known
        }
        return new AspectCatalog(built.values());
    }

    public static AspectAmounts itemAspects(ItemStack stack) {
        return stack.m_41782_() ? AspectNbt.read(stack.m_41783_(), catalog()).amounts() : new AspectAmounts();
    }
}
