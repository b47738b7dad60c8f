/*
 * Registers a Ponder plugin whose scenes, tags and shared captions are all driven by the static
 * LESSONS table. register() adds one instance to the Ponder index, and the framework then calls
 * registerScenes, registerTags and registerSharedText on it. Each lesson must pass its enabled()
 * check, and its item list is filtered to registered items before anything is attached. Its story
 * callback runs against a fresh PonderStage that opens the scene before the story and closes it
 * afterwards.
 */
package jalbelio.ponder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.SharedTextRegistrationHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import jalbelio.FutureFeatures;

public final class FuturePonder implements PonderPlugin {
    public static final String MOD = "jalbelio";
    public static final ResourceLocation THAUMCRAFT = id("thaumcraft");
    public static final ResourceLocation OMNIVERSE = id("omniverse");

    /**
     * One tutorial entry. id is both the storyboard id and the prefix of its caption keys, size is
     * the base plate width handed to PonderStage, group decides both enabling and tag, and items
     * are full namespace:path strings.
     */
    public record Lesson(String id, String title, int size, String group,
                         Consumer<PonderStage> story, String... items) {
        boolean enabled() {
            // Only the restoration group depends on a feature switch; every other group, known or
            // not, is enabled.
            return switch (group) {
                case "create" -> true;
                case "tubes" -> true;
                case "restoration" -> FutureFeatures.Group.RESTORATION.enabled();
                default -> true;
            };
        }

        ResourceLocation tag() {
            // Any group other than "tc" goes to the OMNIVERSE tag, so both shown lessons, in group
            // "restoration", use OMNIVERSE.
            return group.equals("tc") ? THAUMCRAFT : OMNIVERSE;
        }
    }

    public static final List<Lesson> LESSONS = List.of(
            new Lesson("restored_altar", "Improving an Infusion Altar", 7,
                    "restoration", FutureScenes::restoredAltar, MOD + ":ancient_matrix",
                    MOD + ":eldritch_matrix", MOD + ":ancient_pedestal", MOD + ":eldritch_pedestal",
                    MOD + ":infusion_speed_stone", MOD + ":infusion_efficiency_stone"),
            new Lesson("wireless", "Transferring Essentia without pipes", 7,
                    "restoration", FutureScenes::wireless, MOD + ":essentia_extractor",
                    MOD + ":essentia_injector"));

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD, path);
    }

    public static void register() {
        PonderIndex.addPlugin(new FuturePonder());
    }

    @Override
    public String getModId() {
        return MOD;
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        for (Lesson lesson : LESSONS) {
            if (!lesson.enabled()) continue;
            // Only items that are actually registered get the scene attached
            ResourceLocation[] focus = Arrays.stream(lesson.items()).map(ResourceLocation::new)
                    .filter(ForgeRegistries.ITEMS::containsKey).toArray(ResourceLocation[]::new);
            // A lesson whose items are all unregistered gets no scene at all.
            if (focus.length == 0) continue;
            // The lambda runs each time the scene is built, so each build gets a new PonderStage.
            // finish() must follow the story so that the closing idle and the finished marker come
            // last.
            helper.forComponents(focus).addStoryBoard(lesson.id(), (scene, util) -> {
                PonderStage stage = new PonderStage(scene, util, lesson);
                lesson.story().accept(stage);
                stage.finish();
            }, lesson.tag());
        }
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // The OMNIVERSE tag is created and indexed here before the loop below adds lesson items to
        // it. item() throws if the ancient matrix is not registered.
        helper.registerTag(OMNIVERSE).addToIndex().item(PonderStage.item(MOD + ":ancient_matrix").m_41720_(), true, false)
                .title("Thaumic Futures").description("Restored magical devices").register();
        for (Lesson lesson : LESSONS) {
            if (!lesson.enabled()) continue;
            // Uses the same enabled and registry checks as registerScenes, so each tag holds
            // exactly the items that received a scene.
            for (String raw : lesson.items()) {
                ResourceLocation item = new ResourceLocation(raw);
                if (ForgeRegistries.ITEMS.containsKey(item)) helper.addToTag(lesson.tag()).add(item);
            }
        }
    }

    @Override
    public void registerSharedText(SharedTextRegistrationHelper helper) {
        // Shared captions are taken from the English lang file by key prefix
        try (InputStream stream = FuturePonder.class.getResourceAsStream("/assets/" + MOD + "/lang/en_us.json")) {
            // A missing lang file is a hard failure rather than an empty set of captions.
            if (stream == null) throw new IllegalStateException("Missing Omniverse language resources");
            JsonObject object = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            String prefix = "jalbelio.ponder.shared.";
            // Example: the lang key jalbelio.ponder.shared.restored_altar.family is registered as
            // restored_altar.family, which is the key that PonderStage.text builds from the lesson
            // id and the caption key.
            object.entrySet().stream().filter(e -> e.getKey().startsWith(prefix))
                    .forEach(e -> helper.registerSharedText(e.getKey().substring(prefix.length()), e.getValue().getAsString()));
        } catch (IOException error) {
            // An IOException, including one raised while closing the stream, is rethrown unchecked
            // with its cause kept.
            throw new IllegalStateException("Cannot read Ponder captions", error);
        }
    }
}
