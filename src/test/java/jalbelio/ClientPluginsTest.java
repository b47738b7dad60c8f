/*
 * Checks the mod's client-side hooks into JEI and Ponder inside the shared test game. One test
 * restarts JEI with the RESTORATION group off and then on, to see whether the old furnace is
 * listed. The others read PonderIndex scenes and tags, build scenes into step lists, and compare
 * schematics, captions and placed blocks. The disabled-group test reloads PonderIndex in a finally
 * block, so the shared index is back in its normal state for whichever test runs next.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import mezz.jei.forge.JustEnoughItems;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import jalbelio.FutureFeatures.Group;

/** The mod's plugins for JEI and Ponder, as those mods load them on the client. */
class ClientPluginsTest {
    /**
     * Id of the Ponder tag whose "component" entries tagged() counts; each restored block is
     * expected to appear there once.
     */
    private static final ResourceLocation LESSONS = new ResourceLocation("jalbelio", "omniverse");

    static {
        // Calling Game.level() when the class loads sets up the shared game before any test reads
        // JEI or Ponder.
        Game.level();
    }

    /**
     * JEI is started again on every call, so the item list reflects whichever feature groups are
     * in force at that moment; the result is whether any listed stack's item has the registry key
     * thaumicbases:advanced_alchemical_furnace.
     */
    private static boolean jeiShowsTheOldFurnace() {
        JustEnoughItems.start();
        return JustEnoughItems.runtime.items.stream().anyMatch(stack ->
                ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString().equals("thaumicbases:advanced_alchemical_furnace"));
    }

    @Test
    void jeiHidesTheOldFurnaceWhileRestorationIsOn() {
        // Inside Game.with the group is off and the callback's result is passed back, so the
        // furnace must be listed; the bare call on the next line runs with the group on again and
        // must not list it.
        assertTrue(Game.with(Group.RESTORATION, false, ClientPluginsTest::jeiShowsTheOldFurnace));
        assertFalse(jeiShowsTheOldFurnace());
    }

    @Test
    void ponderPlaysTheRestoredScenesWithTheirCaptions() {
        // A component with two jalbelio scenes would keep only its last schematic here, so this
        // map checks one schematic per component, not how many scenes there are.
        Map<String, String> scenes = new TreeMap<>();
        PonderIndex.SCENES.stream().filter(scene -> scene.namespace().equals("jalbelio"))
                .forEach(scene -> scenes.put(scene.component().toString(), scene.schematic()));
        // Eight components: the six altar parts share the restored_altar schematic, and the
        // extractor and injector share wireless.
        assertEquals(Map.of("jalbelio:ancient_matrix", "restored_altar", "jalbelio:eldritch_matrix", "restored_altar",
                "jalbelio:ancient_pedestal", "restored_altar", "jalbelio:eldritch_pedestal", "restored_altar",
                "jalbelio:infusion_speed_stone", "restored_altar", "jalbelio:infusion_efficiency_stone", "restored_altar",
                "jalbelio:essentia_extractor", "wireless", "jalbelio:essentia_injector", "wireless"), scenes);
        // The eight tag entries match the eight components above, one each.
        assertEquals(8, tagged());

        // Each step is a list whose first element names its kind, such as "title", "text",
        // "setBlock" or "finished"; the later elements depend on that kind.
        List<List<Object>> altar = scene("restored_altar");
        assertEquals(List.of("title", "restored_altar", "Improving an Infusion Altar"), altar.get(0));
        assertEquals(List.of("family", "ancient", "eldritch", "speed", "efficiency", "balance"), captions(altar));
        assertTrue(altar.contains(List.of("text", "restored_altar.ancient", "Ancient stone makes a steadier, slower altar")));
        // For a setBlock step, element 2 is the BlockState being placed; exactly four of them must
        // be eldritch pillars.
        assertEquals(4, altar.stream().filter(step -> step.get(0).equals("setBlock")
                && ForgeRegistries.BLOCKS.getKey(((BlockState) step.get(2)).m_60734_()).toString().equals("jalbelio:eldritch_pillar")).count());
        List<List<Object>> wireless = scene("wireless");
        assertEquals(List.of("faces", "send", "receive", "range", "demand"), captions(wireless));
        assertEquals(List.of("finished"), wireless.get(wireless.size() - 1));
    }

    @Test
    void ponderLeavesOutTheLessonsOfADisabledGroup() {
        // The reload runs inside Game.with, so the index is rebuilt with RESTORATION off and must
        // then hold no jalbelio scene and no tagged component.
        Game.with(Group.RESTORATION, false, PonderIndex::reload);
        try {
            assertTrue(PonderIndex.SCENES.stream().noneMatch(scene -> scene.namespace().equals("jalbelio")));
            assertEquals(0, tagged());
        }
        finally {
            // Rebuilding again with the group on restores the shared index; without this, the
            // scene test would fail whenever it ran after this one.
            PonderIndex.reload();
        }
    }

    private static long tagged() {
        // Entries are cast to List and matched on their first element. Only entries whose first
        // element is "component" are counted, so other kinds of tag entry do not affect the
        // number.
        return PonderIndex.TAGS.get(LESSONS).stream().filter(entry -> ((List<?>) entry).get(0).equals("component")).count();
    }

    private static List<List<Object>> scene(String schematic) {
        // Only the first scene using the schematic is built; orElseThrow fails the test if none
        // uses it.
        return PonderIndex.SCENES.stream().filter(scene -> scene.schematic().equals(schematic)).findFirst().orElseThrow().build().steps;
    }

    /** The shared-text captions a scene shows, each by key, checked to have its English text. */
    private static List<String> captions(List<List<Object>> steps) {
        return steps.stream().filter(step -> step.get(0).equals("text")).map(step -> {
            // Element 2 of a text step must be a non-empty String; the step's toString is only
            // built if the check fails.
            assertTrue(step.get(2) instanceof String text && !text.isEmpty(), step::toString);
            // Keeps what follows the first dot: "restored_altar.ancient" becomes "ancient". A key
            // without a dot gives indexOf −1, so the whole key is kept.
            return ((String) step.get(1)).substring(((String) step.get(1)).indexOf('.') + 1);
        }).toList();
    }
}
