// Stand-in loader: the start. Loads the mods named by -Dstandin.mods with the addon, brings the server up and prints
// what the addon registered, per registry and, for items, per feature group of the addon's ownership data.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Loader loader = Loader.start();
        loader.overworld().m_8793_(() -> true);
        String addon = ModFiles.mods().get(0);
        System.out.println("Loaded mods: " + new TreeSet<>(ModList.get().ids()));
        System.out.println("Server up with " + loader.server().m_129894_().m_44051_().size() + " recipes; " + addon + " registered:");
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            long count = registry.getKeys().stream().filter(id -> id.m_135827_().equals(addon)).count();
            if (count > 0) System.out.println("  " + registry.getRegistryName() + ": " + count);
        }
        JsonObject items;
        try (InputStream in = Start.class.getResourceAsStream("/" + addon + "/ownership.json")) {
            items = in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("items");
        }
        Map<String, TreeSet<String>> groups = new TreeMap<>();
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if (!id.m_135827_().equals(addon)) continue;
            String group = items.has(id.m_135815_()) ? items.get(id.m_135815_()).getAsString() : "(core)";
            groups.computeIfAbsent(group, key -> new TreeSet<>()).add(id.m_135815_());
        }
        groups.forEach((group, names) -> System.out.println("  items " + group + " (" + names.size() + "): " + String.join(", ", names)));
    }
}
