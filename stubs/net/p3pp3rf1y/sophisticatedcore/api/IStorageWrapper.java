// Stand-in for Sophisticated Core: a storage (backpack) with its inventory and upgrades.
package net.p3pp3rf1y.sophisticatedcore.api;

import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IStorageWrapper {
    InventoryHandler getInventoryHandler();
    UpgradeHandler getUpgradeHandler();
    /** The kind of storage upgrade limits apply to, e.g. "backpack". */
    String getStorageType();
}
