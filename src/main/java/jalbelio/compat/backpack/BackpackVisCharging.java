/*
 * Charges casting wands with primal vis from a caller-supplied supply function, which is given an
 * aspect and a requested amount and returns how much it actually gives. The storage entry point
 * walks slot 9 of each enabled arcane crafting upgrade and then every backpack slot, and the
 * player entry point walks the player's inventory. Because one supply function is shared across
 * all slots, earlier slots draw first from whatever budget it holds.
 */
package jalbelio.compat.backpack;

import java.util.function.ToIntBiFunction;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.PlayerInvWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import jalbelio.FutureFeatures;

public final class BackpackVisCharging {
    public static boolean charge(IStorageWrapper storage, ToIntBiFunction<Aspect, Integer> supply, int limitPerWand) {
        // Returns false while the BACKPACKS group is disabled, before any slot is touched.
        if (!FutureFeatures.Group.BACKPACKS.enabled()) return false;
        boolean changed = false;
        for (ArcaneCraftingUpgradeItem.Wrapper upgrade : storage.getUpgradeHandler().getTypeWrappers(ArcaneCraftingUpgradeItem.TYPE))
            if (upgrade.isEnabled()) changed |= charge(upgrade.inventory(), 9, supply, limitPerWand);
        InventoryHandler inventory = storage.getInventoryHandler();
        for (int slot = 0; slot < inventory.getSlots(); slot++) changed |= charge(inventory, slot, supply, limitPerWand);
        return changed;
    }

    private static boolean charge(IItemHandlerModifiable inventory, int slot, ToIntBiFunction<Aspect, Integer> supply, int limit) {
        // The stack is charged on the value m_41777_ returns and is written back with
        // setStackInSlot only when something changed.
        ItemStack stack = inventory.getStackInSlot(slot).m_41777_();
        boolean changed = chargeInPlace(stack, supply, limit);
        if (changed) inventory.setStackInSlot(slot, stack);
        return changed;
    }

    private static boolean chargeInPlace(ItemStack stack, ToIntBiFunction<Aspect, Integer> supply, int limit) {
        // Only a stack whose m_41613_ is exactly 1 and whose item is a CastingWandItem qualifies;
        // anything else reports no change.
        if (stack.m_41613_() != 1 || !(stack.m_41720_() instanceof CastingWandItem wand)) return false;
        if (!FutureFeatures.Group.BACKPACKS.enabled()) return false;
        boolean changed = false;
        for (Aspect aspect : TCAspects.catalog().primals()) {
            // A simulated receive gives how much the wand would take. For example, a wand with
            // room for 30 under a limit of 50 requests 30; a supply holding 10 returns 10, and
            // only those 10 are then received for real.
            int request = wand.receiveVis(stack, aspect, limit, true);
            if (request <= 0) continue;
            int received = supply.applyAsInt(aspect, request);
            if (received > 0) { wand.receiveVis(stack, aspect, received, false); changed = true; }
        }
        return changed;
    }

    public static void chargePlayer(Player player, ToIntBiFunction<Aspect, Integer> supply) {
        PlayerInvWrapper items = new PlayerInvWrapper(player.m_150109_());
        boolean changed = false;
        for (int slot = 0; slot < items.getSlots(); slot++)
            changed |= chargeInPlace(items.getStackInSlot(slot), supply, Integer.MAX_VALUE);
        if (changed) { player.m_150109_().m_6596_(); player.f_36096_.m_38946_(); }
    }
}
