// Stand-in for Sophisticated Backpacks: a backpack item; its upgrades tick while it is carried.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public class BackpackItem extends Item {
    private final int inventorySlots;
    private final int upgradeSlots;

    public BackpackItem(int inventorySlots, int upgradeSlots) {
        super(new Item.Properties().m_41487_(1));
        this.inventorySlots = inventorySlots;
        this.upgradeSlots = upgradeSlots;
    }

    public int getInventorySlots() { return inventorySlots; }
    public int getUpgradeSlots() { return upgradeSlots; }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_) BackpackWrapper.of(stack).tickUpgrades(entity, level, entity.m_20183_());
    }
}
