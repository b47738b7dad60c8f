// Stand-in loader: the game's own steps around the mods: vanilla content, attribute events, client registration
// events, and a server started with the datapack's tags, recipes, loot tables and world generation.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

import thaumcraft.api.config.FeatureRecipes;

/**
 * Runs the game-side steps a run needs. It initialises the vanilla content classes, posts
 * attribute and client registration events to every mod bus, and starts a server whose tags,
 * recipes and loot tables are read from the class path's datapack before the world generation and
 * the overworld are set up.
 */
final class Vanilla {
    private static final Map<ResourceLocation, LootTable> LOOT_TABLES = new LinkedHashMap<>();
    private static MinecraftServer server;
    private static ServerLevel overworld;

    private Vanilla() {
    }

    /** Vanilla content registers itself under minecraft: ids as its classes initialise, before any RegisterEvent. */
    static void bootstrap() {
        for (Class<?> type : List.of(Blocks.class, Fluids.class, Items.class, Biomes.class, BlockEntityType.class, Feature.class,
                EntityType.class, MobEffects.class, Attributes.class, SoundEvents.class, Enchantments.class, RecipeType.class,
                RecipeSerializer.class)) {
            initialise(type);
        }
    }

    private static void initialise(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        }
        catch (ClassNotFoundException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    static void afterRegistries(Loader loader) {
        loader.postModBuses(modid -> new EntityAttributeCreationEvent(ForgeHooks.getAttributesView()));
        loader.postModBuses(modid -> new EntityAttributeModificationEvent(ForgeHooks.getAttributesView()));
    }

    /**
     * Only these five client registration events are posted. Forge's client also posts others,
     * among them the block colour handler event, so no mod receives that one here.
     */
    static void clientSetup(Loader loader) {
        loader.postModBuses(modid -> new EntityRenderersEvent.RegisterLayerDefinitions());
        loader.postModBuses(modid -> new EntityRenderersEvent.RegisterRenderers());
        loader.postModBuses(modid -> new RegisterColorHandlersEvent.Item());
        loader.postModBuses(modid -> new RegisterClientReloadListenersEvent());
        loader.postModBuses(modid -> new ModelEvent.RegisterAdditional());
    }

    static void startServer(Loader loader) {
        server = new MinecraftServer();
        if (loader.dist().isClient()) Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46428_);
        reloadData(); // the datapack is read before the server starts, as the game does
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Worldgen.load();
        // Only the overworld is created. The game also creates the nether and the end from its
        // level stems, so no other dimension is reachable through this server.
        overworld = server.createLevel(Level.f_46428_);
    }

    static MinecraftServer server() {
        return server;
    }

    static ServerLevel overworld() {
        return overworld;
    }

    static LootTable lootTable(ResourceLocation id) {
        return LOOT_TABLES.getOrDefault(id, LootTable.f_79105_);
    }

    /** Reads the datapack on the class path: tags of every registry, then recipes (with their conditions) and loot tables. */
    static void reloadData() {
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) bindTags(registry);
        Map<ResourceLocation, JsonElement> recipes = new LinkedHashMap<>();
        Loader.dataFiles("recipes").forEach((id, file) -> recipes.put(new ResourceLocation(id), read(file)));
        server.m_129894_().load(recipes, (id, json) -> FeatureRecipes.enabled(id)
                && CraftingHelper.processConditions(json, "conditions", ICondition.IContext.EMPTY));
        Gson gson = Deserializers.m_78800_().create();
        LOOT_TABLES.clear();
        Loader.dataFiles("loot_tables").forEach((id, file) -> {
            ResourceLocation name = new ResourceLocation(id);
            LOOT_TABLES.put(name, ForgeHooks.loadLootTable(gson, name, read(file), false));
        });
        ClientLevel client = FMLLoader.getDist().isClient() ? Minecraft.m_91087_().f_91073_ : null;
        if (client != null) client.m_7465_().m_44024_(List.copyOf(server.m_129894_().m_44051_()));
    }

    private static String tagFolder(ForgeRegistry<?> registry) {
        String path = registry.getRegistryName().m_135815_();
        return switch (path) {
            case "block", "item", "fluid", "entity_type", "game_event" -> "tags/" + path + "s";
            default -> "tags/" + path;
        };
    }

    private static <V> void bindTags(ForgeRegistry<V> registry) {
        Map<String, Path> files = Loader.dataFiles(tagFolder(registry));
        Map<ResourceLocation, Set<V>> tags = new HashMap<>();
        for (String id : files.keySet()) resolve(registry, new ResourceLocation(id), files, tags, new HashSet<>());
        tags.values().removeIf(members -> members == null);
        registry.bindTags(tags);
    }

    /** A tag's members with its nested tags; a required entry that is missing makes the tag fail to load, as in vanilla. */
    private static <V> Set<V> resolve(ForgeRegistry<V> registry, ResourceLocation tag, Map<String, Path> files,
            Map<ResourceLocation, Set<V>> tags, Set<ResourceLocation> visiting) {
        if (tags.containsKey(tag)) return tags.get(tag);
        Path file = files.get(tag.toString());
        if (file == null || !visiting.add(tag)) return null;
        Set<V> members = new LinkedHashSet<>();
        for (JsonElement value : read(file).getAsJsonObject().getAsJsonArray("values")) {
            boolean required = !value.isJsonObject() || !value.getAsJsonObject().has("required")
                    || value.getAsJsonObject().get("required").getAsBoolean();
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            Set<V> found;
            if (entry.startsWith("#")) {
                found = resolve(registry, new ResourceLocation(entry.substring(1)), files, tags, visiting);
            }
            else {
                V member = registry.getRaw(new ResourceLocation(entry));
                found = member == null ? null : Set.of(member);
            }
            if (found != null) members.addAll(found);
            else if (required) {
                System.err.println("Couldn't load tag " + tag + " as it is missing " + entry);
                members = null;
                break;
            }
        }
        tags.put(tag, members);
        return members;
    }

    static JsonElement read(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader);
        }
        catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
