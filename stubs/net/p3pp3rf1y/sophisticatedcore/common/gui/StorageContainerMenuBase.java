// Stand-in for Sophisticated Core: a storage's menu, its inventory slots and the menu parts of its upgrades.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class StorageContainerMenuBase<S extends IStorageWrapper> extends AbstractContainerMenu {
    private final Map<Integer, UpgradeContainerBase<?, ?>> upgradeContainers = new LinkedHashMap<>();

    public StorageContainerMenuBase(MenuType<?> menuType, int containerId, Player player, S storageWrapper) {
        super(menuType, containerId);
        var inventory = storageWrapper.getInventoryHandler();
        // Only the storage and upgrade slots are added; the mod's menu also holds the player's
        // inventory slots.
        for (int slot = 0; slot < inventory.getSlots(); slot++) m_38897_(new SlotItemHandler(inventory, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18));
        storageWrapper.getUpgradeHandler().getSlotWrappers().forEach((slot, wrapper) -> {
            var type = UpgradeContainerRegistry.get(ForgeRegistries.ITEMS.getKey(storageWrapper.getUpgradeHandler().getStackInSlot(slot).m_41720_()));
            if (type == null) return;
            UpgradeContainerBase<?, ?> container = create(type, player, slot, wrapper);
            upgradeContainers.put(slot, container);
            container.getSlots().forEach(this::m_38897_);
        });
    }

    @SuppressWarnings("unchecked")
    private static <W, C extends UpgradeContainerBase<W, C>> C create(UpgradeContainerType<W, C> type, Player player, int id, Object wrapper) {
        return type.create(player, id, (W) wrapper);
    }

    public Map<Integer, UpgradeContainerBase<?, ?>> getUpgradeContainers() { return upgradeContainers; }
    @Override public void m_38946_() { super.m_38946_(); }
    @Override public void m_150399_(int index, int button, ClickType clickType, Player player) { super.m_150399_(index, button, clickType, player); }
    @Override public boolean m_6875_(Player player) { return true; }
    /**
     * Shift-click moves nothing here, whereas the mod's menu moves the stack between the storage
     * and player slots.
     */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
