// Stand-in for Sophisticated Core: the base of upgrade items, each allowed a number of times per storage.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.Item;

public abstract class UpgradeItemBase<W> extends Item implements IUpgradeItem<W> {
    private final int upgradesPerStorage;

    protected UpgradeItemBase(int upgradesPerStorage) {
        super(new Item.Properties().m_41487_(1));
        this.upgradesPerStorage = upgradesPerStorage;
    }

    @Override public int getUpgradesPerStorage(String storageType) { return upgradesPerStorage; }
}
