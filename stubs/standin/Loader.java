// Stand-in loader: plays Forge's part. Constructs the present mods and the addon from mods.toml, registers their event
// subscribers, fires registry, config and setup events on each mod bus, then starts a server with datapack tags and recipes.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    private static Loader instance;
    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Map<String, Object> mods = new LinkedHashMap<>();
    private final Dist dist = FMLLoader.getDist();
    private final Path runDir = Path.of(System.getProperty("standin.run", "."));

    private Loader() {
    }

    /** Loads the game once per JVM: the mods, their registries, configs and setup, and the server. */
    public static synchronized Loader start() {
        if (instance == null) {
            instance = new Loader();
            instance.load();
        }
        return instance;
    }

    public Dist dist() {
        return dist;
    }

    public Path runDir() {
        return runDir;
    }

    public Map<String, Object> mods() {
        return Collections.unmodifiableMap(mods);
    }

    public MinecraftServer server() {
        return Vanilla.server();
    }

    public ServerLevel overworld() {
        return Vanilla.overworld();
    }

    public LootTable lootTable(ResourceLocation id) {
        return Vanilla.lootTable(id);
    }

    /** Decorates the chunk with the placed features its biome gets, as world generation does. */
    public void decorate(ServerLevel level, ChunkPos chunk) {
        Worldgen.decorate(level, chunk);
    }

    /** Reloads the datapack (tags, recipes, loot tables), as /reload does, and tells the mods as a datapack sync. */
    public void reloadData() {
        Vanilla.reloadData();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server().m_6846_(), null));
    }

    /** Loads a world with the registry ids it saved (by registry name), as Forge does; returns the ids left missing. */
    public List<ResourceLocation> loadWorld(Map<ResourceLocation, ? extends Collection<ResourceLocation>> saved) {
        List<ResourceLocation> left = new ArrayList<>();
        saved.forEach((registry, ids) -> left.addAll(ForgeRegistry.of(ResourceKey.m_135788_(registry)).loadIds(ids)));
        return left;
    }

    public IEventBus modBus(String modid) {
        return modBuses.get(modid);
    }

    /** Posts the event on every mod bus, as FML dispatches lifecycle events to each mod. */
    public void postModBuses(Function<String, ? extends Event> event) {
        for (var entry : modBuses.entrySet()) {
            Event posted = event.apply(entry.getKey());
            entry.getValue().post(posted);
            if (posted instanceof ParallelDispatchEvent parallel) parallel.runWork();
        }
    }

    private void load() {
        for (String root : ModFiles.roots()) {
            try (var ignored = ModFiles.open(root, "pack.mcmeta")) {
                // the mod file is a resource pack
            }
            catch (IOException missing) { // Forge turns each mod file into a resource pack and stops without its pack.mcmeta
                throw new IllegalStateException("fml.modloading.brokenresources: " + root + " has no pack.mcmeta", missing);
            }
        }
        Vanilla.bootstrap();
        for (String modid : modOrder()) construct(modid);
        List<ForgeRegistry<?>> registries = new ArrayList<>(List.of((ForgeRegistry<?>) ForgeRegistries.BLOCKS,
                (ForgeRegistry<?>) ForgeRegistries.FLUIDS, (ForgeRegistry<?>) ForgeRegistries.ITEMS));
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            if (!registries.contains(registry)) registries.add(registry);
        }
        for (ForgeRegistry<?> registry : registries) postModBuses(modid -> new RegisterEvent(registry));
        Vanilla.afterRegistries(this);
        for (ModConfig config : ModLoadingContext.get().configs()) {
            String folder = config.type() == ModConfig.Type.SERVER ? "serverconfig" : "config";
            config.spec().load(runDir.resolve(folder).resolve(config.fileName()));
        }
        postModBuses(modid -> new FMLCommonSetupEvent());
        if (dist.isClient()) {
            postModBuses(modid -> new FMLClientSetupEvent());
            Vanilla.clientSetup(this);
        }
        Vanilla.startServer(this);
    }

    /** The present stand-in mods with an entry class first, then the mods named by mods.toml files. */
    private List<String> modOrder() {
        List<String> declared = ModFiles.mods();
        List<String> order = new ArrayList<>();
        for (ModFileScanData.AnnotationData entry : Scanner.annotated(Mod.class)) {
            String modid = (String) entry.annotationData().get("value");
            if (!declared.contains(modid) && FMLLoader.getLoadingModList().getModFileById(modid) != null) order.add(modid);
        }
        Collections.sort(order);
        order.addAll(declared);
        return order;
    }

    private void construct(String modid) {
        IEventBus bus = new EventBus();
        modBuses.put(modid, bus);
        String entry = null;
        for (ModFileScanData.AnnotationData found : Scanner.annotated(Mod.class)) {
            if (modid.equals(found.annotationData().get("value"))) entry = found.clazz().getClassName();
        }
        if (entry == null) throw new IllegalStateException("No @Mod class for " + modid);
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        try {
            mods.put(modid, Class.forName(entry).getConstructor().newInstance());
            for (ModFileScanData.AnnotationData found : Scanner.annotated(Mod.EventBusSubscriber.class)) {
                Map<String, Object> values = found.annotationData();
                if (!modid.equals(values.get("modid"))) continue;
                Object sides = values.get("value");
                if (sides instanceof List<?> list && !list.contains(dist.name())) continue;
                Class<?> subscriber = Class.forName(found.clazz().getClassName());
                ("MOD".equals(values.get("bus")) ? bus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        catch (ReflectiveOperationException error) {
            Throwable cause = error.getCause() == null ? error : error.getCause();
            throw new IllegalStateException("Failed to load mod " + modid, cause);
        }
        finally {
            FMLJavaModLoadingContext.set(null);
        }
    }

    /** Every {@code data/} file under that folder on the class path, keyed by id (namespace and path without ".json"). */
    public static Map<String, Path> dataFiles(String folder) {
        return packFiles("data", folder);
    }

    /** Every json file under {@code <pack>/<namespace>/<folder>} in the class path's folders, keyed by id. The stand-ins' folder
     * holds the files of several mods: there a namespace counts only when its mod is present. */
    public static Map<String, Path> packFiles(String pack, String folder) {
        Map<String, Path> found = new LinkedHashMap<>();
        Path standInsFolder = Scanner.folderOf(Loader.class);
        for (Path folderRoot : Scanner.folders()) {
            Path packFolder = folderRoot.resolve(pack);
            if (!Files.isDirectory(packFolder)) continue;
            boolean standIns = folderRoot.equals(standInsFolder);
            try (var namespaces = Files.list(packFolder)) {
                for (Path namespace : namespaces.toList()) {
                    Path root = namespace.resolve(folder);
                    if (!Files.isDirectory(root) || standIns && !ModList.get().isLoaded(namespace.getFileName().toString())) continue;
                    try (var files = Files.walk(root)) {
                        for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                            String path = root.relativize(file).toString().replace('\\', '/');
                            found.put(namespace.getFileName() + ":" + path.substring(0, path.length() - 5), file);
                        }
                    }
                }
            }
            catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return found;
    }
}
