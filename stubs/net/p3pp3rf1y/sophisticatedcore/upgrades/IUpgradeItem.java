// Stand-in for Sophisticated Core: an item that goes into a storage's upgrade slots.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;

public interface IUpgradeItem<W> {
    UpgradeType<W> getType();
    List<UpgradeConflictDefinition> getUpgradeConflicts();
    int getUpgradesPerStorage(String storageType);

    /** Upgrades that may not be installed together with this one. */
    record UpgradeConflictDefinition(List<IUpgradeItem<?>> conflicts) { }
}
