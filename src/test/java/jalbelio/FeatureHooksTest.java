/*
 * Checks that feature switches take effect inside the running game. A recipe looked up by id is
 * tested against a fixed 81-slot grid, once without and once with an extra item. A wand with a
 * blood cap is checked against the operation rules, automation and recharge vetoes. Each switch
 * change goes through Game.with, which puts back the previous value, so assertions outside its
 * block see the configured default again.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

import thaumcraft.api.wands.MagicOperationRules;
import thaumcraft.api.wands.WandAutomation;
import thaumcraft.api.wands.WandRechargePolicies;

import tc4revival.content.TCItems;

import jalbelio.FutureFeatures.Group;

/** The switches reach the host: recipes that mutate with them, and the wand rules and recharge vetoes registered at setup. */
class FeatureHooksTest {
    static {
        // Touching the level in the static initializer starts Game's loader before any test method
        // runs.
        Game.level();
    }

    @SuppressWarnings("unchecked")
    private static Recipe<Container> catalyst() {
        // Called again after reloads, so each check reads whatever recipe is registered under the
        // id at that moment; orElseThrow fails the test if none is.
        return (Recipe<Container>) Game.LOADER.server().m_129894_().m_44043_(new ResourceLocation("avaritia", "test_infinity_catalyst")).orElseThrow();
    }

    /**
     * Returns two answers in order: whether the grid matches with only the items in slots 0 and
     * 40, then whether it matches once the pearl fills slot 80, the last of the 81. With the
     * catalyst switch on the expected pair is [false, true]; with it off, [true, false].
     */
    private static List<Boolean> crafts(Recipe<Container> recipe) {
        SimpleContainer grid = new SimpleContainer(81);
        grid.m_6836_(0, new ItemStack(Items.f_41999_));
        grid.m_6836_(40, new ItemStack(Items.f_42584_));
        boolean without = recipe.m_5818_(grid, Game.level());
        grid.m_6836_(80, ItemGatesTest.item("extremely_primordial_pearl"));
        return List.of(without, recipe.m_5818_(grid, Game.level()));
    }

    @Test
    void theCatalystRecipeTakesThePearlAtServerStartAndDatapackSync() {
        // Fetched before the switch and the server-start event, so the check below shows the event
        // changes this same recipe object.
        Recipe<Container> loaded = catalyst();
        Game.with(Group.AVARITIA_CATALYST, true, () -> {
            MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(Game.LOADER.server()));
            assertEquals(List.of(false, true), crafts(loaded));
            // A reload rebuilds the recipes, and the fresh lookup next shows the pearl requirement
            // is applied again on datapack sync, not only at server start.
            Game.LOADER.reloadData();
            assertEquals(List.of(false, true), crafts(catalyst()));
        });
        // Looked up after Game.with has restored the switch, so the expected pair flips to [true,
        // false].
        Recipe<Container> reloaded = catalyst();
        ServerPlayer player = Game.player("catalyst");
        player.m_6034_(10500, 64, 0);
        assertEquals(List.of(true, false), crafts(reloaded));
        Game.LOADER.server().m_6846_().m_11286_(player);
    }

    @Test
    void aWandOfADisabledFeatureIsDeniedAndNotRecharged() {
        ServerPlayer player = Game.player("wand rules");
        player.m_6034_(10500, 64, 4);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        // This cap is what ties the wand to EVILCRAFT in the assertions below: with that group
        // off, the wand is denied, not automated and vetoed from recharge.
        wand.m_41784_().m_128359_("cap", "thaumicomniverse:blood");
        Game.with(Group.EVILCRAFT, false, () -> {
            assertTrue(MagicOperationRules.check(new MagicOperationRules.Context(wand, player)).denied());
            assertFalse(WandAutomation.allowed(wand, player));
            assertTrue(WandRechargePolicies.vetoed(wand));
        });
        // Once the switch is restored, automation and recharge are allowed again for the same
        // stack.
        assertTrue(WandAutomation.allowed(wand, player));
        assertFalse(WandRechargePolicies.vetoed(wand));
        Game.LOADER.server().m_6846_().m_11286_(player);
    }
}
