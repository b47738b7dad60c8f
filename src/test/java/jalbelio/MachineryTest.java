/*
 * Runs the addon's Modular Machinery ports on the shared level. Aspect ports are placed from their
 * block ids and pass vis and essentia between one another. Their sides are toggled by
 * sneak-clicking and through the port's screen and menu. A machine controller runs a recipe only
 * as far as its aspect ports can supply it. Each scene sits in its own x band from 8400 to 8503,
 * and time moves on through Game.tick.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import com.reborn.modularmachinery.block.MachineControllerBlockEntity;
import com.reborn.modularmachinery.client.jei.MachineRecipeText;
import com.reborn.modularmachinery.machine.MachineDefinition;
import com.reborn.modularmachinery.machine.MachinePattern;
import com.reborn.modularmachinery.recipe.MachineRecipe;
import com.reborn.modularmachinery.recipe.ModRecipeSerializers;
import com.reborn.modularmachinery.recipe.RecipeModifiers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

import jalbelio.FutureFeatures.Group;
import jalbelio.compat.machinery.AspectPort;
import jalbelio.compat.machinery.AspectPortMenu;
import jalbelio.compat.machinery.AspectRequirement;
import jalbelio.compat.machinery.MachineryContent;
import jalbelio.compat.machinery.MachineryContent.PortBlock;

/** Modular Machinery: aspect ports, their sides and screen, and aspect requirements. */
class MachineryTest {
    static {
        // The static block comes before the field declarations, so the game is set up before the
        // aspect constants are resolved from the catalog.
        Game.level();
    }

    private static final Aspect AER = TCAspects.catalog().require("aer"), AQUA = TCAspects.catalog().require("aqua"),
            ORDO = TCAspects.catalog().require("ordo");

    /**
     * Places jalbelio:machine_<name> at x, 64, 0 and returns its block entity as an AspectPort.
     */
    private static AspectPort port(int x, String name) {
        return Game.place(new BlockPos(x, 64, 0), "jalbelio:machine_" + name);
    }

    /**
     * Sneaking and then using an empty hand on one face toggles that face's side. Sneaking stays
     * on until a test clears it.
     */
    private static void sneakClick(ServerPlayer player, AspectPort port, Direction face) {
        player.m_20260_(true);
        Game.use(player, ItemStack.f_41583_, port.m_58899_(), face);
    }

    @Test
    void portsPassVisThroughABridgeAndEssentiaThroughATube() {
        // 65 port blocks are registered in all.
        assertEquals(65, ForgeRegistries.BLOCKS.getValues().stream().filter(PortBlock.class::isInstance).count());
        AspectPort visOut = port(8400, "vis_output_1"), bridge = port(8401, "vis_bridge"), visIn = port(8404, "vis_input_1"),
                essentiaOut = port(8420, "essentia_output_1"), essentiaIn = port(8422, "essentia_input_1");
        // A tube fills the one-block gap between the essentia output at 8420 and the input at
        // 8422. The vis ports at 8400 and 8404 are linked only through the bridge at 8401.
        Game.place(new BlockPos(8421, 64, 0), "thaumcraft:tube");
        // Toggles the bridge's west face, the one facing the vis output at 8400.
        sneakClick(Game.player("bridger"), bridge, Direction.WEST);
        visOut.insert(AER, 50, false);
        essentiaOut.insert(AQUA, 3, false);
        // Ticks until the output is empty, for at most 10 ticks.
        for (int i = 0; i < 10 && visOut.amount(AER) > 0; i++) Game.tick(1);
        // Ten more ticks bring exactly 10 more aer to the input, so after the first transfer vis
        // arrives at 1 per tick.
        int drawn = visIn.amount(AER);
        Game.tick(10);
        assertEquals(drawn + 10, visIn.amount(AER));
        // After 30 more ticks, all 3 aqua have reached the input through the tube.
        Game.tick(30);
        assertEquals(3, essentiaIn.amount(AQUA));
    }

    @Test
    void sidesToggleByClickOrMenuAndShowOnScreen() {
        var player = Game.player("sides");
        player.m_6034_(8440.5, 64, 2.5);
        AspectPort port = port(8440, "essentia_input_1"), bridge = port(8442, "vis_bridge");
        // 12 aqua, which the screen later shows as 12 / 64.
        port.insert(AQUA, 12, false);
        sneakClick(player, port, Direction.WEST);
        // Two clicks on the bridge; afterwards the absorbing side is south, the face clicked last.
        sneakClick(player, bridge, Direction.NORTH);
        sneakClick(player, bridge, Direction.SOUTH);
        assertEquals(Direction.SOUTH, bridge.absorption());

        // Without sneaking, an empty-hand use on the top face opens the port menu instead of
        // toggling a side.
        player.m_20260_(false);
        Game.use(player, ItemStack.f_41583_, port.m_58899_(), Direction.UP);
        AspectPortMenu menu = (AspectPortMenu) player.f_36096_;
        var minecraft = Minecraft.m_91087_();
        // The screen comes from the factory registered for the port menu, is titled with the
        // block's translation key, and is opened on the client.
        var screen = MenuScreens.getScreenFactory(MachineryContent.PORT_MENU.get(), minecraft, 0, null).orElseThrow()
                .m_96214_(menu, player.m_150109_(), Component.m_237115_(port.m_58900_().m_60734_().m_7705_()));
        minecraft.m_91152_(screen);
        // A click at 260, 30 sends a menu button. The last button id sent is replayed into the
        // server-side menu, which must accept it.
        screen.m_6375_(260, 30, 0);
        assertTrue(menu.m_6366_(player, minecraft.f_91072_.sent.get(minecraft.f_91072_.sent.size() - 1).buttonId()));
        // After a screen tick the render is captured and its texts checked: the block name, North
        // and West off, South on, and 12 / 64.
        screen.m_86600_();
        GuiGraphics graphics = new GuiGraphics(minecraft, null);
        screen.m_88315_(graphics, 0, 0, 0);
        var texts = graphics.drawn(GuiGraphics.Text.class).stream().map(GuiGraphics.Text::text).toList();
        assertTrue(texts.containsAll(List.of("Essentia Input Port 1", "North: off", "West: off", "South: on", "12 / 64")));
    }

    @Test
    void machinesRunWhatTheirPortsCover() {
        MachineRecipe recipe = (MachineRecipe) Game.level().m_7465_().m_44043_(new ResourceLocation("testpack:press")).orElseThrow();
        // The recipe is written to a buffer and read back; its third requirement must come through
        // as 1 ordo centivis per tick of input.
        var buffer = new FriendlyByteBuf();
        ModRecipeSerializers.MACHINE_RECIPE.get().m_6178_(buffer, recipe);
        assertEquals("1 ordo centivis/tick INPUT", ModRecipeSerializers.MACHINE_RECIPE.get().m_8005_(null, buffer).requirements().get(2).describe());
        // The same requirement as JEI tooltip lines.
        assertEquals(List.of("1 ordo centivis (Input)", "Every tick"), MachineRecipeText.tips(recipe).get(2));

        AspectPort essentia = port(8501, "essentia_input_1"), vis = port(8502, "vis_input_1"), out = port(8503, "vis_output_1");
        MachineControllerBlockEntity controller = Game.place(new BlockPos(8500, 64, 0), "modular_machinery_reborn:controller");
        // The pattern names the three port blocks at 1, 2 and 3 blocks east of the controller,
        // matching where they were placed.
        var machine = new MachineDefinition(recipe.machine(), new MachinePattern(Map.of(new BlockPos(1, 0, 0), essentia.m_58900_().m_60734_(),
                new BlockPos(2, 0, 0), vis.m_58900_().m_60734_(), new BlockPos(3, 0, 0), out.m_58900_().m_60734_())));
        controller.setMachine(machine);
        // 10 aqua and 2 ordo to start.
        essentia.insert(AQUA, 10, false);
        vis.insert(ORDO, 2, false);
        // A tick with machinery off starts nothing.
        Game.with(Group.MACHINERY, false, () -> Game.tick(1));
        assertNull(controller.getActiveRecipe());
        // With machinery on, one run starts and takes 6 aqua up front, 10 down to 4. A second
        // 6-aqua run cannot fit in the 10 available, hence parallelism 1.
        Game.tick(1);
        assertEquals(1, controller.getActiveRecipe().parallelism());
        assertEquals(4, essentia.amount(AQUA));
        // Three ticks later, no aer has come out yet.
        Game.tick(3);
        assertEquals(0, out.amount(AER));
        // After 4 more ordo and two more ticks, the run finishes: the active recipe clears and 5
        // aer reach the output port.
        vis.insert(ORDO, 4, false);
        Game.tick(2);
        assertNull(controller.getActiveRecipe());
        assertEquals(5, out.amount(AER));
        // An essentia input marked parallelize-unaffected puts no cap on parallelism, so the limit
        // stays at the 8 passed in.
        var unscaled = AspectRequirement.parse(JsonParser.parseString("""
                {"type": "jalbelio:essentia", "io-type": "input", "aspect": "aqua", "amount": 3, "parallelize-unaffected": true}
                """).getAsJsonObject());
        assertEquals(8, unscaled.parallelLimit(controller.collectHatches(Game.level(), controller.m_58899_(), machine), RecipeModifiers.NONE, 8));
    }
}
