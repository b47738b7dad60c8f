// Stand-in for Ponder: registers scenes.
package net.createmod.ponder.api.registration;

import java.util.List;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;

public class PonderSceneRegistrationHelper<T> {
    private final String namespace;
    public interface PonderStoryBoard {
        void program(SceneBuilder scene, SceneBuildingUtil util);
    }

    public PonderSceneRegistrationHelper(String namespace) { this.namespace = namespace; }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) { return new MultiSceneBuilder(List.of(components)); }

    public final class MultiSceneBuilder {
        private final List<T> components;

        MultiSceneBuilder(List<T> components) { this.components = components; }

        public MultiSceneBuilder addStoryBoard(String schematic, PonderStoryBoard board, ResourceLocation... tags) {
            components.forEach(c -> PonderIndex.SCENES.add(new PonderIndex.Scene(namespace, c, schematic, board, List.of(tags))));
            return this;
        }
    }
}
