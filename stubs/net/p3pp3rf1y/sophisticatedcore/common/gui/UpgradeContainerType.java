// Stand-in for Sophisticated Core: makes an upgrade's part (tab) of the storage menu.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.world.entity.player.Player;

public record UpgradeContainerType<W, C extends UpgradeContainerBase<W, C>>(IFactory<W, C> factory) {
    public C create(Player player, int containerId, W wrapper) { return factory.create(player, containerId, wrapper, this); }

    public interface IFactory<W, C extends UpgradeContainerBase<W, C>> {
        C create(Player player, int containerId, W wrapper, UpgradeContainerType<W, C> type);
    }
}
