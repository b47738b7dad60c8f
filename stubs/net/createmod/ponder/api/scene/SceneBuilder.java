// Stand-in for Ponder: records a scene's instructions.
package net.createmod.ponder.api.scene;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    public final String namespace;
    public final List<List<Object>> steps;

    public SceneBuilder(String namespace, List<List<Object>> steps) {
        this.namespace = namespace;
        this.steps = steps;
    }

    protected SceneBuilder record(Object... step) { steps.add(Arrays.asList(step)); return this; }
    /**
     * Returns this builder, whereas Ponder hands back separate world and overlay instruction
     * objects.
     */
    public SceneBuilder world() { return this; }
    public SceneBuilder overlay() { return this; }
    public void title(String id, String title) { record("title", id, title); }
    public void configureBasePlate(int xOffset, int zOffset, int size) { record("basePlate", xOffset, zOffset, size); }
    public void scaleSceneView(float factor) { record("scale", factor); }
    public void showBasePlate() { record("showBasePlate"); }
    public void idle(int ticks) { record("idle", ticks); }
    public void addKeyframe() { record("keyframe"); }
    public void markAsFinished() { record("finished"); }
    public void showSection(Selection selection, Direction fadeIn) { record("showSection", selection, fadeIn); }
    public void hideSection(Selection selection, Direction fadeOut) { record("hideSection", selection, fadeOut); }
    public void setBlock(BlockPos pos, BlockState state, boolean particles) { record("setBlock", pos, state, particles); }
    public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) { record("showOutline", color, slot, selection, duration); }
    public void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration) { record("showLine", color, start, end, duration); }
    public Text showText(int duration) { record("showText", duration); return new Text(); }

    public InputElementBuilder showControls(Vec3 at, Pointing pointing, int duration) {
        InputElementBuilder input = new InputElementBuilder();
        record("showControls", input, at, pointing, duration);
        return input;
    }

    public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> type, Consumer<CompoundTag> edit) {
        // The edit runs once on a fresh empty tag, which is recorded; Ponder applies it to each
        // selected block entity's saved data.
        CompoundTag tag = new CompoundTag();
        edit.accept(tag);
        record("modifyBlockEntityNBT", selection, type, tag);
    }

    public class Text {
        public Text sharedText(String key) { record("text", key, PonderIndex.SHARED_TEXT.get(new ResourceLocation(namespace, key))); return this; }
        public Text colored(PonderPalette color) { record("colored", color); return this; }
        public Text pointAt(Vec3 target) { record("pointAt", target); return this; }
        public Text placeNearTarget() { record("placeNearTarget"); return this; }
    }
}
