/*
 * Exercises the Ex Deorum hooks in the shared game: summoning and item conversion in the thaumium
 * barrel, the eldritch portal spawner's space check, the thaumium hammer's repair item, and nitor
 * as a crucible heat source both in the world and in JEI. Barrels are filled through their fluid
 * capability and fed through their item capability or a player's click. Game.with turns the
 * EX_DEORUM group off to check what changes without it.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cofh.thermal.core.ThermalCore;
import mezz.jei.forge.JustEnoughItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.items.IItemHandler;

import tc4revival.content.PechEntity;

import thedarkcolour.exdeorum.ExDeorum;
import thedarkcolour.exdeorum.blockentity.LavaCrucibleBlockEntity;
import thedarkcolour.exdeorum.compat.jei.CrucibleHeatSourceRecipe;
import thedarkcolour.exdeorum.compat.jei.CrucibleHeatSourcesCategory;
import thedarkcolour.exdeorum.recipe.RecipeUtil;

import jalbelio.FutureFeatures.Group;
import jalbelio.compat.exdeorum.ThaumiumBarrelEntity;

/** Ex Deorum: the thaumium barrel, the portal spawner, the hammer and nitor heat. */
class ExDeorumTest {
    /** A barrel a pipe filled, then right-clicked with the item. */
    private static ThaumiumBarrelEntity barrel(int x, Fluid fluid, int amount, String item) {
        // Places a barrel, fills it through its fluid capability, then has the player "barreller"
        // click its top with the named item.
        ThaumiumBarrelEntity barrel = Game.place(new BlockPos(x, 64, 0), "jalbelio:thaumium_barrel");
        fill(barrel, new FluidStack(fluid, amount));
        Game.use(Game.player("barreller"), Game.stack(item), barrel.m_58899_(), Direction.UP);
        return barrel;
    }

    private static int fill(ThaumiumBarrelEntity barrel, FluidStack fluid) {
        // Returns how much of the fluid the barrel accepted.
        return barrel.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null).fill(fluid, FluidAction.EXECUTE);
    }

    private static IItemHandler items(ThaumiumBarrelEntity barrel) {
        return barrel.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
    }

    private static Entity summoned(ThaumiumBarrelEntity barrel) {
        // The first entity of any kind within two blocks of the barrel, or null if there is none.
        return Game.level().m_6443_(Entity.class, new AABB(barrel.m_58899_()).m_82400_(2), entity -> true).stream().findFirst().orElse(null);
    }

    @Test
    void theBarrelSummonsAndConverts() {
        Fluid witchWater = ExDeorum.WITCH_WATER.get();
        ThaumiumBarrelEntity blizz = barrel(8000, Fluids.f_76193_, 1000, "jalbelio:freezing_doll"),
                pech = barrel(8010, witchWater, 1000, "jalbelio:pech_doll"), totem = barrel(8020, witchWater, 1000, "minecraft:obsidian"),
                trap = barrel(8030, witchWater, 1000, "minecraft:air");
        // Once the pech doll starts a summon, the barrel turns both inputs away: the inserted
        // obsidian comes back as a remainder of 1, and the fluid fill takes 0.
        assertEquals(1, items(pech).insertItem(0, Game.stack("minecraft:obsidian"), false).m_41613_());
        assertEquals(0, fill(pech, new FluidStack(witchWater, 1)));
        assertEquals("thaumcraft:obsidian_totem", items(totem).getStackInSlot(0).m_41720_() + "");
        // The air click puts nothing in. Of three bee traps inserted, one is taken and turned into
        // an infused trap, so 2 come back.
        assertEquals(2, items(trap).insertItem(0, Game.stack("jalbelio:bee_trap").m_255036_(3), false).m_41613_());
        assertEquals("jalbelio:infused_bee_trap", items(trap).getStackInSlot(0).m_41720_() + "");
        // With EX_DEORUM off, the pech doll starts no summon.
        assertFalse(Game.with(Group.EX_DEORUM, false, () -> barrel(8050, witchWater, 1000, "jalbelio:pech_doll")).isSummoning());
        ThaumiumBarrelEntity absent = Game.place(new BlockPos(8040, 64, 0), "jalbelio:thaumium_barrel");
        var saved = absent.m_187482_();
        // A saved summon of quark:stoneling, a mod the game does not load, is injected through a
        // load. That barrel keeps summoning through every tick below.
        saved.m_128359_("thaumicSummon", "quark:stoneling");
        absent.m_142466_(saved);

        // After 1000 ticks the blizz summon is still running and nothing has appeared. The loop
        // then waits up to 200 more ticks for both summons to finish.
        Game.tick(1000);
        assertTrue(blizz.isSummoning() && summoned(blizz) == null && summoned(pech) == null);
        for (int i = 0; i < 200 && (blizz.isSummoning() || pech.isSummoning()); i++) Game.tick(1);
        assertEquals(ThermalCore.BLIZZ.get(), summoned(blizz).m_6095_());
        assertTrue(summoned(pech) instanceof PechEntity);
        assertTrue(absent.isSummoning());
    }

    @Test
    void thePortalSpawnerNeedsOpenSpace() {
        var player = Game.player("portal");
        BlockPos origin = new BlockPos(8100, 64, 0), blocked = new BlockPos(8120, 64, 0);
        Game.place(origin, "minecraft:gravel");
        Game.place(blocked, "minecraft:gravel");
        Game.place(blocked.m_6630_(3), "minecraft:stone");
        var spawner = Game.stack("jalbelio:eldritch_portal_spawner");
        // Stone three blocks above the blocked gravel makes the spawner fail with a message. On
        // open gravel it succeeds and builds eldritch stone seven blocks up.
        assertEquals(InteractionResult.FAIL, Game.use(player, spawner, blocked, Direction.UP));
        assertEquals("The eldritch portal needs open space above.", player.shownMessages().get(0).getString());
        assertEquals(InteractionResult.CONSUME, Game.use(player, spawner, origin, Direction.UP));
        assertEquals("thaumcraft:eldritch_stone", Game.level().m_8055_(origin.m_6630_(7)).m_60734_().m_5456_() + "");
    }

    @Test
    void theHammerMendsWithThaumium() {
        var hammer = Game.stack("jalbelio:thaumium_hammer");
        // m_6832_ accepts a thaumium ingot for the hammer and refuses paper.
        assertTrue(hammer.m_41720_().m_6832_(hammer, Game.stack("thaumcraft:thaumium_ingot")));
        assertFalse(hammer.m_41720_().m_6832_(hammer, Game.stack("minecraft:paper")));
    }

    private static String melted(int x) {
        Game.place(new BlockPos(x, 63, 0), "thaumcraft:nitor");
        LavaCrucibleBlockEntity crucible = Game.place(new BlockPos(x, 64, 0), "exdeorum:lava_crucible");
        while (Game.level().m_46467_() % 20 != 0) Game.tick(1);
        crucible.addSolids(1000);
        String rates = "";
        // Each tick adds one digit: the tank's growth since the last tick. The loop stops at 20
        // digits, which is 20 ticks while each gain stays below 10.
        for (int before = 0; rates.length() < 20; before = crucible.getTank().getFluidAmount()) {
            Game.tick(1);
            rates += crucible.getTank().getFluidAmount() - before;
        }
        return rates;
    }

    @Test
    void nitorHeatsAtOneAndAHalf() {
        // With nitor the gains add up to 9×1 + 10×2 + 1 = 30 over 20 ticks, which is 1.5 per tick.
        // With the group off every tick gives 2, for 40.
        assertEquals("11111111122222222221", melted(8200));
        assertEquals("22222222222222222222", Game.with(Group.EX_DEORUM, false, () -> melted(8210)));
        // Heat recipes are first read from data loaded with the group off. The data is then
        // reloaded with it on before JEI starts, and the nitor entry drawn by the category must
        // show 1.5x, matching the 30 per 20 ticks above.
        Game.with(Group.EX_DEORUM, false, Game.LOADER::reloadData);
        RecipeUtil.getHeatRecipes(Minecraft.m_91087_().f_91073_.m_7465_());
        Game.LOADER.reloadData();
        JustEnoughItems.start();
        var nitor = (CrucibleHeatSourceRecipe) JustEnoughItems.runtime.recipes.get(CrucibleHeatSourcesCategory.TYPE).get(0);
        GuiGraphics graphics = new GuiGraphics(Minecraft.m_91087_(), null);
        new CrucibleHeatSourcesCategory().draw(nitor, null, graphics, 0, 0);
        assertEquals("Melt rate: 1.5x", graphics.drawn(GuiGraphics.Text.class).get(0).text());
    }
}
