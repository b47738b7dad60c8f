// Stand-in for Titanium: an inventory with a lockable filter (only the inventory is kept here).
package com.hrznstudio.titanium.component.bundle;

import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

public class LockableInventoryBundle<T> {
    private final SidedInventoryComponent<T> inventory;

    public LockableInventoryBundle(SidedInventoryComponent<T> inventory) { this.inventory = inventory; }

    public SidedInventoryComponent<T> getInventory() { return inventory; }
}
