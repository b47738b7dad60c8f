// Stand-in for Sophisticated Backpacks: a backpack stack's inventory and upgrades, kept in the stack's tag.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IStorageWrapper {
    private static final Map<ItemStack, BackpackWrapper> WRAPPERS = new WeakHashMap<>();
    private final InventoryHandler inventory;
    private final UpgradeHandler upgrades;

    /** The one wrapper of a backpack stack, shared by all that use it (as Sophisticated's capability is). */
    public static synchronized BackpackWrapper of(ItemStack backpack) { return WRAPPERS.computeIfAbsent(backpack, BackpackWrapper::new); }

    private BackpackWrapper(ItemStack backpack) {
        BackpackItem item = backpack.m_41720_() instanceof BackpackItem value ? value : null;
        CompoundTag tag = backpack.m_41783_();
        // Contents live in the stack's tag here; the real mod keeps them in world saved data under
        // a contents UUID.
        inventory = new InventoryHandler(item == null ? 0 : item.getInventorySlots(), tag == null ? null : tag.m_128469_("inventory"),
                saved -> backpack.m_41784_().m_128365_("inventory", saved));
        upgrades = new UpgradeHandler(item == null ? 0 : item.getUpgradeSlots(), this, tag == null ? null : tag.m_128469_("upgradeInventory"),
                saved -> backpack.m_41784_().m_128365_("upgradeInventory", saved));
    }

    @Override public InventoryHandler getInventoryHandler() { return inventory; }
    @Override public UpgradeHandler getUpgradeHandler() { return upgrades; }
    @Override public String getStorageType() { return "backpack"; }

    public void tickUpgrades(Entity holder, Level level, BlockPos pos) {
        upgrades.getWrappersThatImplement(ITickableUpgrade.class).forEach(upgrade -> upgrade.tick(holder, level, pos));
    }
}
