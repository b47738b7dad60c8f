// Stand-in for Ponder: registered scenes, tags, shared texts.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    public static final List<Scene> SCENES = new ArrayList<>();
    public static final Map<ResourceLocation, List<Object>> TAGS = new HashMap<>();
    public static final Map<ResourceLocation, String> SHARED_TEXT = new HashMap<>();
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    public record Scene(String namespace, Object component, String schematic, PonderSceneRegistrationHelper.PonderStoryBoard board, List<ResourceLocation> tags) {
        public SceneBuilder build() {
            SceneBuilder scene = new SceneBuilder(namespace, new ArrayList<>());
            board.program(scene, new SceneBuildingUtil());
            return scene;
        }
    }

    // Registers at once: call it once items exist.
    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
        register(plugin);
    }

    /** Registers every plugin afresh, as a client resource reload does. */
    public static void reload() {
        SCENES.clear();
        TAGS.clear();
        SHARED_TEXT.clear();
        PLUGINS.forEach(PonderIndex::register);
    }

    private static void register(PonderPlugin plugin) {
        plugin.registerSharedText((key, text) -> SHARED_TEXT.put(new ResourceLocation(plugin.getModId(), key), text));
        plugin.registerTags(new PonderTagRegistrationHelper<>());
        plugin.registerScenes(new PonderSceneRegistrationHelper<>(plugin.getModId()));
    }
}
