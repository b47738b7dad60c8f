/*
 * Wraps the building of one Ponder scene with small helpers keyed by integer coordinates and
 * registry id strings. The constructor titles the scene from the lesson, lays out the base plate
 * and idles 10 ticks; finish() idles 20 more and marks the scene done, so a story runs between the
 * two. Helpers change the scene world (show, hide, block, nbt, jar, speed), add overlays (text,
 * right, outline, line) or advance time (waitFor, text). The static helpers resolve ids through
 * the Forge registries and throw IllegalArgumentException for unknown ones.
 */
package jalbelio.ponder;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.function.Consumer;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class PonderStage {
    public final CreateSceneBuilder scene;
    public final SceneBuildingUtil util;
    /**
     * The lesson id, used as the scene title key and as the prefix of shared caption keys and
     * outline keys.
     */
    public final String id;

    PonderStage(SceneBuilder base, SceneBuildingUtil util, FuturePonder.Lesson lesson) {
        scene = new CreateSceneBuilder(base);
        this.util = util;
        id = lesson.id();
        scene.title(id, lesson.title());
        scene.configureBasePlate(0, 0, lesson.size());
        // Scenes of size 9 or more are zoomed out; both shown lessons use size 7 and keep the
        // default scale.
        if (lesson.size() >= 9) scene.scaleSceneView(0.78F);
        scene.showBasePlate();
        scene.idle(10);
    }

    public static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    public static Vec3 center(int x, int y, int z) {
        return Vec3.m_82512_(at(x, y, z));
    }

    public static AspectAmounts nodeAspects() {
        AspectAmounts aspects = new AspectAmounts();
        // Returns a new amount set holding 64 of every primal aspect in the catalog.
        for (Aspect aspect : TCAspects.catalog().primals()) aspects.add(aspect, 64);
        return aspects;
    }

    public static ItemStack item(String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!ForgeRegistries.ITEMS.containsKey(key)) throw new IllegalArgumentException("Missing tutorial item " + id);
        return new ItemStack(ForgeRegistries.ITEMS.getValue(key));
    }

    public static BlockState state(String id, String... properties) {
        ResourceLocation key = new ResourceLocation(id);
        if (!ForgeRegistries.BLOCKS.containsKey(key)) throw new IllegalArgumentException("Missing tutorial block " + id);
        BlockState state = ForgeRegistries.BLOCKS.getValue(key).m_49966_();
        // properties come as name/value pairs
        for (int i = 0; i < properties.length; i += 2) state = property(state, properties[i], properties[i + 1]);
        return state;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T extends Comparable<T>> BlockState property(BlockState state, String name, String value) {
        // An unknown property name yields null and throws here. A value the property cannot parse
        // leaves the Optional empty, so orElseThrow throws NoSuchElementException.
        Property<T> property = (Property<T>) state.m_60734_().m_49965_().m_61081_(name);
        if (property == null) throw new IllegalArgumentException("No property " + name + " on " + state);
        return state.m_61124_(property, property.m_6215_(value).orElseThrow());
    }

    public Selection box(int x1, int y1, int z1, int x2, int y2, int z2) {
        return util.select().fromTo(x1, y1, z1, x2, y2, z2);
    }

    public Selection pos(int x, int y, int z) {
        return util.select().position(x, y, z);
    }

    public void show(int x, int y, int z) {
        scene.world().showSection(pos(x, y, z), Direction.DOWN);
    }

    public void poweredNode(int x, int y, int z) {
        // Reveals a column three blocks tall from y to y+2, then the single block at x-1 level
        // with its top.
        show(x, y, z, x, y + 2, z);
        show(x - 1, y + 2, z);
    }

    public void show(int x1, int y1, int z1, int x2, int y2, int z2) {
        scene.world().showSection(box(x1, y1, z1, x2, y2, z2), Direction.DOWN);
    }

    public void hide(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Hidden sections leave upward, the opposite of the DOWN direction that show uses.
        scene.world().hideSection(box(x1, y1, z1, x2, y2, z2), Direction.UP);
    }

    public void block(int x, int y, int z, String id, String... properties) {
        // The state is resolved before the world is touched, so an unknown id or property throws
        // without changing the scene.
        scene.world().setBlock(at(x, y, z), state(id, properties), false);
    }

    public void nbt(int x, int y, int z, Consumer<CompoundTag> edit) {
        // The edit applies to whatever block entity sits at the position, matched against the base
        // BlockEntity class.
        scene.world().modifyBlockEntityNBT(pos(x, y, z), BlockEntity.class, edit);
    }

    public void key() {
        scene.addKeyframe();
    }

    public void waitFor(int ticks) {
        scene.idle(ticks);
    }

    public void text(String key, int ticks, int x, int y, int z) {
        text(key, ticks, x, y, z, PonderPalette.WHITE);
    }

    public void text(String key, int ticks, int x, int y, int z, PonderPalette palette) {
        // The caption key is id.key, for example restored_altar.family, which matches the names
        // registered by FuturePonder.registerSharedText.
        scene.overlay().showText(ticks).sharedText(id + "." + key).colored(palette)
                .pointAt(center(x, y, z)).placeNearTarget();
        // Advances the timeline by the display time plus 10 ticks; for example, 95 ticks of text
        // moves time on by 105.
        scene.idle(ticks + 10);
    }

    public void right(int x, int y, int z, String held, boolean sneak) {
        // The control hint lasts 40 ticks but adds no idle, so the next step starts at once.
        InputElementBuilder controls = scene.overlay().showControls(center(x, y, z), Pointing.DOWN, 40).rightClick();
        // A null held id shows a bare right-click; otherwise item() throws for an unregistered id.
        if (held != null) controls.withItem(item(held));
        if (sneak) controls.whileSneaking();
    }

    public void wand(int x, int y, int z) {
        right(x, y, z, "thaumcraft:casting_wand", false);
    }

    public void outline(String key, Selection selection, PonderPalette color, int ticks) {
        // The outline key joins id and key with no separator, for example restored_altarfeet.
        scene.overlay().showOutline(color, id + key, selection, ticks);
    }

    public void line(int x1, int y1, int z1, int x2, int y2, int z2, PonderPalette color, int ticks) {
        scene.overlay().showLine(color, center(x1, y1, z1), center(x2, y2, z2), ticks);
    }

    public void jar(int x, int y, int z, String aspect, int amount, boolean label) {
        // Writes Aspect and Amount, and writes AspectFilter only when label is true. With label
        // false, any existing filter is left as it was.
        nbt(x, y, z, n -> {
            n.m_128359_("Aspect", aspect);
            n.m_128405_("Amount", amount);
            if (label) n.m_128359_("AspectFilter", aspect);
        });
    }

    public void speed(Selection selection, float rpm) {
        scene.world().setKineticSpeed(selection, rpm);
    }

    public void finish() {
        // Idles 20 ticks after the last step before the scene is marked finished.
        scene.idle(20);
        scene.markAsFinished();
    }
}
