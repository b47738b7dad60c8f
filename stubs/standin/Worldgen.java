// Stand-in loader: the datapack's world generation, read at server start as the game does (configured and placed features,
// Forge biome modifiers that add features), and the decoration of a chunk with the placed features its biome gets. Only
// ore features, tag_match targets and the placement modifiers count, in_square, height_range (uniform) and biome.
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Reads ore placed features and add_features biome modifiers from the class path's datapack in
 * load(). In decorate(), each feature the chunk's biome gets runs through its placement modifiers,
 * starting from the chunk's corner, before the ore is placed. Unlike the game, decoration draws
 * from the level's own random source rather than a per-feature seed derived from the world seed,
 * and features run in biome modifier order rather than by generation step.
 */
final class Worldgen {
    private record Placed(Feature<OreConfiguration> feature, OreConfiguration config, List<JsonObject> placement) {
    }

    private static final Map<ResourceLocation, Placed> PLACED = new LinkedHashMap<>();
    private static final Map<JsonElement, List<ResourceLocation>> ADDED = new LinkedHashMap<>();

    private Worldgen() {
    }

    static void load() {
        PLACED.clear();
        ADDED.clear();
        Map<String, Path> configured = Loader.dataFiles("worldgen/configured_feature");
        Loader.dataFiles("worldgen/placed_feature").forEach((id, file) -> {
            JsonObject placed = Vanilla.read(file).getAsJsonObject();
            JsonObject feature = Vanilla.read(configured.get(placed.get("feature").getAsString())).getAsJsonObject();
            if (!(ForgeRegistries.FEATURES.getValue(new ResourceLocation(feature.get("type").getAsString())) instanceof OreFeature ore)) {
                throw new JsonParseException("Unsupported feature type in " + id);
            }
            JsonObject config = feature.getAsJsonObject("config");
            List<OreConfiguration.TargetBlockState> targets = new ArrayList<>();
            for (JsonElement target : config.getAsJsonArray("targets")) {
                JsonObject rule = target.getAsJsonObject().getAsJsonObject("target");
                if (!rule.get("predicate_type").getAsString().equals("minecraft:tag_match")) throw new JsonParseException("Unsupported rule test in " + id);
                ResourceLocation state = new ResourceLocation(target.getAsJsonObject().getAsJsonObject("state").get("Name").getAsString());
                targets.add(new OreConfiguration.TargetBlockState(new TagMatchTest(TagKey.m_203882_(Registries.f_256747_,
                        new ResourceLocation(rule.get("tag").getAsString()))), ForgeRegistries.BLOCKS.getValue(state).m_49966_()));
            }
            List<JsonObject> placement = new ArrayList<>();
            placed.getAsJsonArray("placement").forEach(modifier -> placement.add(modifier.getAsJsonObject()));
            PLACED.put(new ResourceLocation(id), new Placed(ore,
                    new OreConfiguration(targets, config.get("size").getAsInt()), placement));
        });
        Loader.dataFiles("forge/biome_modifier").forEach((id, file) -> {
            JsonObject modifier = Vanilla.read(file).getAsJsonObject();
            if (!modifier.get("type").getAsString().equals("forge:add_features")) throw new JsonParseException("Unsupported biome modifier " + id);
            List<ResourceLocation> features = new ArrayList<>();
            JsonElement named = modifier.get("features");
            (named.isJsonArray() ? named.getAsJsonArray().asList() : List.of(named)).forEach(feature -> features.add(new ResourceLocation(feature.getAsString())));
            ADDED.computeIfAbsent(modifier.get("biomes"), biomes -> new ArrayList<>()).addAll(features);
        });
    }

    /** The placed features that the biome modifiers give the biome (by id, by tag "#..." or by a list of ids). */
    private static List<ResourceLocation> features(Holder<Biome> biome) {
        List<ResourceLocation> features = new ArrayList<>();
        ADDED.forEach((biomes, added) -> {
            for (JsonElement entry : biomes.isJsonArray() ? biomes.getAsJsonArray().asList() : List.of(biomes)) {
                String name = entry.getAsString();
                if (name.startsWith("#") ? biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(name.substring(1))))
                        : biome.m_203373_(new ResourceLocation(name))) {
                    features.addAll(added);
                    return;
                }
            }
        });
        return features;
    }

    static void decorate(ServerLevel level, ChunkPos chunk) {
        RandomSource random = level.f_46441_;
        BlockPos corner = new BlockPos(chunk.f_45578_ << 4, 0, chunk.f_45579_ << 4);
        for (ResourceLocation id : features(level.m_204166_(corner))) {
            Placed placed = PLACED.get(id);
            List<BlockPos> positions = List.of(corner);
            for (JsonObject modifier : placed.placement()) {
                List<BlockPos> next = new ArrayList<>();
                for (BlockPos pos : positions) {
                    switch (modifier.get("type").getAsString()) {
                        // The count is read as a plain integer. The game also accepts an int
                        // provider object there, which getAsInt rejects.
                        case "minecraft:count" -> { for (int i = modifier.get("count").getAsInt(); i > 0; i--) next.add(pos); }
                        case "minecraft:in_square" -> next.add(pos.m_7918_(random.m_188503_(16), 0, random.m_188503_(16)));
                        case "minecraft:height_range" -> {
                            JsonObject height = modifier.getAsJsonObject("height");
                            // Only absolute anchors are read. The game's above_bottom and
                            // below_top anchors fail here.
                            int min = height.getAsJsonObject("min_inclusive").get("absolute").getAsInt();
                            int max = height.getAsJsonObject("max_inclusive").get("absolute").getAsInt();
                            next.add(new BlockPos(pos.m_123341_(), min + random.m_188503_(max - min + 1), pos.m_123343_()));
                        }
                        case "minecraft:biome" -> { if (features(level.m_204166_(pos)).contains(id)) next.add(pos); }
                        default -> throw new JsonParseException("Unsupported placement modifier in " + id);
                    }
                }
                positions = next;
            }
            for (BlockPos pos : positions) placed.feature().m_225028_(placed.config(), level, null, random, pos);
        }
    }
}
