/*
 * Start-up checks for the mod. One test launches a second JVM running standin.Start with this
 * JVM's java agent, an empty standin.mods property and the classpath without test-classes, then
 * scans its merged output for strings that must and must not appear and checks that the compiled
 * classes folder holds only jalbelio classes. The other tests run in this JVM after Game.level()
 * has loaded and check integration items and registries, plugin discovery by Forestry and JEI,
 * that every mixin class carries over to its target class (read with ASM), and that the creative
 * tab follows enabled groups.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import blusunrize.immersiveengineering.api.tool.ExternalHeaterHandler;
import forestry.apiimpl.ForestryApi;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.forge.JustEnoughItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import tc4revival.content.TCItems;

import jalbelio.FutureFeatures.Group;

class StartTest {
    static {
        Game.level();
    }

    /**
     * Looks up a Forge registry by its name string, such as "tconstruct:modifiers", and tells
     * whether it holds id.
     */
    private static boolean registered(String registry, String id) {
        return ForgeRegistry.of(ResourceKey.m_135788_(new ResourceLocation(registry))).containsKey(new ResourceLocation(id));
    }

    @Test
    void withoutIntegrationsOnlyTheCoreAndTheRestorationsLoad() throws Exception {
        // The child JVM is given the same java agent as this one; orElseThrow fails the test if
        // this JVM was started without one.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        // A fresh temporary directory is the child's working directory, so the server config file
        // checked below can only come from this run.
        Path run = Files.createTempDirectory("start");
        // Dropping classpath entries that end in test-classes keeps test code out of the child,
        // and the empty standin.mods value is the case in which the test expects no integration
        // content to load.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-Dstandin.mods=", "-cp", Stream.of(System.getProperty("java.class.path").split(File.pathSeparator))
                        .filter(entry -> !entry.endsWith("test-classes")).collect(Collectors.joining(File.pathSeparator)), "standin.Start")
                .directory(run.toFile()).redirectErrorStream(true).start();
        // Standard error is merged into standard output, and reading it to the end before waitFor
        // keeps the child from stalling on a full pipe.
        String output = new String(process.getInputStream().readAllBytes());
        // The whole output is the failure message, so a non-zero exit shows what the child
        // printed.
        assertEquals(0, process.waitFor(), output);
        // assertAll reports every missing string at once instead of stopping at the first.
        assertAll(Stream.of("minecraft:block_entity_type:", "minecraft:entity_type:", "minecraft:menu:", "minecraft:recipe_serializer: 1",
                "minecraft:loot_condition_type: 1", "minecraft:creative_mode_tab: 1", "Server up with 0 recipes", "alchemical_brass_ingot", "automated_crossbow",
                "dioptra", "arcane_pattern_crafter", "focus_grapple", "autocaster", "items RESTORATION", "everfull_urn")
                .map(expected -> () -> assertTrue(output.contains(expected), expected + " in\n" + output)));
        // Content from every integration, and the error texts "Parsing error" and "Couldn't load",
        // must be absent when no integrations load.
        assertAll(Stream.of("crowbar", "apiary", "bee_", "machine_", "mana_inkwell", "thaumium_barrel", "blood_wand_cap", "primordial",
                "energized_node_upgrade", "brass_sheet", "tconstruct:", "botania:", "industrialforegoing:", "Parsing error", "Couldn't load")
                .map(absent -> () -> assertFalse(output.contains(absent), absent + " in\n" + output)));
        assertTrue(Files.exists(run.resolve("serverconfig/jalbelio-revival-server.toml")));
        // The path is relative to the test JVM's working directory; any .class file whose path
        // lacks "/jalbelio/" fails the assertion and is listed in the message.
        try (Stream<Path> built = Files.walk(Path.of("../classes"))) { // what the mod's jar is made of: no stand-in
            assertEquals(List.of(), built.filter(file -> file.toString().endsWith(".class") && !file.toString().contains("/jalbelio/")).toList());
        }
    }

    @Test
    void everyIntegrationRegistersItsContent() {
        // In this JVM each integration's item must be registered under the jalbelio namespace.
        assertAll(Stream.of("thaumium_barrel", "mana_inkwell", "blood_wand_cap", "magic_apiary", "machine_essentia_input_1",
                "thaumium_crowbar", "alchemical_brass_sheet", "extremely_primordial_pearl", "energized_node_upgrade")
                .map(name -> () -> assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("jalbelio", name)), name)));
        assertTrue(registered("tconstruct:modifiers", "jalbelio:thaumic"));
        assertTrue(registered("industrialforegoing:plant_recollectable", "jalbelio:magical_plants"));
        assertNotNull(LegacyBrassMaterials.BRASS);
        // An alchemical furnace placed at (0, 70, 20) must expose Immersive Engineering's external
        // heater capability through its block entity, asked with a null side.
        BlockPos pos = new BlockPos(0, 70, 20);
        Game.level().m_46597_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", "alchemical_furnace")).m_49966_());
        assertTrue(Game.level().m_7702_(pos).getCapability(ExternalHeaterHandler.CAPABILITY, null).isPresent());
    }

    @Test
    void otherModsFindThePluginsTheirOwnWay() {
        assertTrue(ForestryApi.SPECIES.containsKey(new ResourceLocation("jalbelio", "bee_thaumic_air")));
        // The JEI runtime's item list must leave out thaumicbases:advanced_alchemical_furnace but
        // include the goggles.
        assertFalse(JustEnoughItems.runtime.items.stream().anyMatch(stack ->
                ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString().equals("thaumicbases:advanced_alchemical_furnace")));
        assertTrue(JustEnoughItems.runtime.items.stream().anyMatch(stack -> stack.m_41720_() == TCItems.GOGGLES.get()));
    }

    /** A mixin has applied when its target carries its interfaces and each of its own methods (handlers are renamed "...$name"). */
    @Test
    void everyMixinOfTheConfigApplies() throws Exception {
        // listed holds every mixin class found, applied those that passed the check for at least
        // one target; the final equality requires every listed mixin to pass.
        Set<String> listed = new TreeSet<>();
        Set<String> applied = new TreeSet<>();
        try (Stream<Path> files = Files.list(Path.of("../classes/jalbelio/mixin"))) {
            // Only files named ...Mixin.class or ...Accessor.class count, so nested classes such
            // as Foo$1.class are skipped.
            for (Path file : files.filter(file -> file.toString().matches(".*(Mixin|Accessor)\\.class")).toList()) {
                ClassNode mixin = new ClassNode();
                // SKIP_CODE is enough because only names, flags, interfaces and annotations are
                // read.
                new ClassReader(Files.readAllBytes(file)).accept(mixin, ClassReader.SKIP_CODE);
                listed.add(mixin.name);
                // A mixin's own methods leave out synthetic methods, constructors and static
                // initialisers (names starting with "<") and methods annotated with @Shadow.
                List<String> own = mixin.methods.stream().filter(method -> (method.access & Opcodes.ACC_SYNTHETIC) == 0
                        && !method.name.startsWith("<") && (method.visibleAnnotations == null || method.visibleAnnotations.stream()
                        .noneMatch(annotation -> annotation.desc.endsWith("Shadow;")))).map(method -> method.name).toList();
                // An interface mixin must itself appear among the target's interfaces; a class
                // mixin's declared interfaces must all appear there.
                List<String> interfaces = (mixin.access & Opcodes.ACC_INTERFACE) != 0 ? List.of(mixin.name) : mixin.interfaces;
                for (AnnotationNode annotation : mixin.invisibleAnnotations) {
                    // Annotations other than @Mixin are skipped.
                    if (!annotation.desc.endsWith("/Mixin;")) continue;
                    for (Object value : annotation.values) {
                        // Annotation values alternate between names and values; only list values,
                        // the class and string target arrays, are read.
                        if (!(value instanceof List<?> targets)) continue;
                        for (Object target : targets) {
                            // A target given as a class literal arrives as an ASM Type, one given
                            // by name as a String.
                            Class<?> type = Class.forName(target instanceof Type named ? named.getClassName() : (String) target);
                            List<String> methods = Stream.of(type.getDeclaredMethods()).map(Method::getName).toList();
                            // Example: an own method onTick is found in the target as onTick or as
                            // any name ending in "$onTick"; a single target meeting both
                            // conditions marks the mixin applied.
                            if (Stream.of(type.getInterfaces()).map(Class::getName).toList().containsAll(interfaces.stream()
                                    .map(name -> name.replace('/', '.')).toList()) && own.stream().allMatch(name -> methods.stream()
                                    .anyMatch(method -> method.equals(name) || method.endsWith("$" + name)))) applied.add(mixin.name);
                        }
                    }
                }
            }
        }
        // The folder must hold exactly 29 mixin classes, so adding or removing one means changing
        // this count.
        assertEquals(29, listed.size());
        assertEquals(listed, applied);
    }

    @Test
    void theCreativeTabListsTheItemsOfEnabledGroups() {
        CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("jalbelio", "restoration"));
        // With Botania off the tab shows dioptra and cloud_ring but not mana_inkwell; after the
        // Game.with call returns, mana_inkwell is listed again.
        List<String> shown = Game.with(Group.BOTANIA, false, () -> names(tab));
        assertTrue(shown.contains("dioptra") && shown.contains("cloud_ring") && !shown.contains("mana_inkwell"), shown::toString);
        assertTrue(names(tab).contains("mana_inkwell"));
    }

    private static List<String> names(CreativeModeTab tab) {
        // The contents are rebuilt before each read, so they reflect the groups enabled at that
        // moment.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        // Only jalbelio items are kept, by their path and in display order.
        return tab.m_261235_().stream().map(ItemStack::m_41720_).map(ForgeRegistries.ITEMS::getKey)
                .filter(id -> id.m_135827_().equals("jalbelio")).map(ResourceLocation::m_135815_).toList();
    }
}
