// Stand-in for Forestry: a block entity menu (no shift-click).
package forestry.core.gui;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class ContainerTile<T extends BlockEntity> extends AbstractContainerMenu {
    protected final T tile;

    protected ContainerTile(int windowId, MenuType<?> type, Inventory playerInventory, T tile, int xInv, int yInv) {
        super(type, windowId);
        this.tile = tile;
        for (int i = 0; i < 36; i++) m_38897_(new Slot(playerInventory, (i + 9) % 36, xInv + i % 9 * 18, yInv + (i < 27 ? i / 9 * 18 : 58)));
    }

    public void addSlot(Slot slot) { m_38897_(slot); }
    /**
     * Forestry also refuses players too far from the tile.
     */
    @Override public boolean m_6875_(Player player) { return !tile.m_58901_(); }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
