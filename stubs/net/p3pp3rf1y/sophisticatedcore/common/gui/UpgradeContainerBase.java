// Stand-in for Sophisticated Core: an upgrade's part of the storage menu, with its own slots.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

public abstract class UpgradeContainerBase<W, C extends UpgradeContainerBase<W, C>> {
    protected final W upgradeWrapper;
    protected final List<Slot> slots = new ArrayList<>();

    protected UpgradeContainerBase(Player player, int upgradeContainerId, W upgradeWrapper, UpgradeContainerType<W, C> type) {
        this.upgradeWrapper = upgradeWrapper;
    }

    public List<Slot> getSlots() { return slots; }
    /** Handles a message the upgrade's tab sent from the client. */
    public abstract void handleMessage(CompoundTag data);
}
