/*
 * Drives a live game through the Game helper to check vis charging of wands kept in Sophisticated
 * Backpacks. The first test sets a backpack under a charger and an energized node, then watches
 * both the stored wand and the wand slot of the arcane crafting tab. The second test turns a node
 * into a backpack upgrade and checks the wand carried beside it.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EnergizedNodeBlockEntity;

import jalbelio.FutureFeatures.Group;
import jalbelio.compat.backpack.ArcaneCraftingUpgradeItem;

/** Sophisticated Backpacks: wands charged in backpacks; the arcane crafting tab. */
class BackpacksTest {
    /**
     * A single item instance used both to make wand stacks and to read their vis per aspect.
     */
    private static final CastingWandItem WAND = (CastingWandItem) Game.stack("thaumcraft:casting_wand").m_41720_();
    private static final Aspect AER = TCAspects.catalog().require("aer"), IGNIS = TCAspects.catalog().require("ignis");

    @Test
    void aChargerChargesTheBackpackBelowAndTheMenuRefreshes() {
        ItemStack backpack = Game.stack("sophisticatedbackpacks:backpack");
        var stored = BackpackWrapper.of(backpack);
        // Storage slot 0 gets one wand. Slot 9 of the crafting upgrade, the wand slot after the
        // nine grid slots, gets another.
        stored.getInventoryHandler().setStackInSlot(0, new ItemStack(WAND));
        stored.getUpgradeHandler().setStackInSlot(0, Game.stack("jalbelio:arcane_crafting_upgrade"));
        var crafting = stored.getUpgradeHandler().getTypeWrappers(ArcaneCraftingUpgradeItem.TYPE).get(0);
        crafting.inventory().setStackInSlot(9, new ItemStack(WAND));
        BlockPos pos = new BlockPos(8600, 64, 0);
        // The backpack sits at pos, the charger one block above it and the node two above, with
        // rates of 10 aer and 10 ignis.
        Game.<BackpackBlockEntity>place(pos, "sophisticatedbackpacks:backpack").setBackpack(backpack);
        Game.place(pos.m_7494_(), "thaumcraft:workbench_charger");
        Game.<EnergizedNodeBlockEntity>place(pos.m_6630_(2), "thaumcraft:energized_node").setRates(new AspectAmounts().add(AER, 10).add(IGNIS, 10));
        var player = Game.player("crafter");
        var menu = new StorageContainerMenuBase<>(null, 1, player, stored);
        // Slot 9 of the first upgrade container is the crafting wand slot as the menu sees it.
        var wand = menu.getUpgradeContainers().get(0).getSlots().get(9);
        Game.tick(1);
        assertEquals(5, WAND.vis(stored.getInventoryHandler().getStackInSlot(0), AER));
        // After one tick only the stored wand holds 5 aer; the wand in the crafting slot still
        // shows none.
        assertEquals(0, WAND.vis(wand.m_7993_(), AER));
        // The next tick runs with the BACKPACKS group off, and only after m_38946_ must the slot
        // show 5 ignis.
        Game.with(Group.BACKPACKS, false, () -> Game.tick(1));
        menu.m_38946_();
        assertEquals(5, WAND.vis(wand.m_7993_(), IGNIS));
        // 80 is the x that refresh gives slot 9 while the upgrade is enabled. After disabling and
        // a click outside the slots (-999), the slot reads -2000, the hidden position.
        assertEquals(80, wand.f_40220_);
        crafting.setEnabled(false);
        menu.m_150399_(-999, 0, ClickType.PICKUP, player);
        assertEquals(-2000, wand.f_40220_);
    }

    @Test
    void theNodeUpgradeChargesTheCarrier() {
        var player = Game.player("carrier");
        BlockPos at = new BlockPos(8620, 64, 0);
        Game.<EnergizedNodeBlockEntity>place(at, "thaumcraft:energized_node").setRates(new AspectAmounts().add(AER, 3).add(IGNIS, 2));
        ItemStack upgrade = Game.stack("jalbelio:energized_node_upgrade"), backpack = Game.stack("sophisticatedbackpacks:backpack");
        Game.use(player, upgrade, at, Direction.UP);
        // Using the upgrade on the node must change the block state left at the node's position.
        assertTrue(Game.level().m_8055_(at).m_60795_());

        BackpackWrapper.of(backpack).getUpgradeHandler().setStackInSlot(0, upgrade);
        ItemStack wand = new ItemStack(WAND);
        player.m_150109_().m_6836_(0, backpack);
        player.m_150109_().m_6836_(5, wand);
        Game.tick(2);
        // Two ticks give 6 aer and 4 ignis, twice the node rates of 3 and 2.
        assertEquals(6, WAND.vis(wand, AER));
        assertEquals(4, WAND.vis(wand, IGNIS));
    }
}
