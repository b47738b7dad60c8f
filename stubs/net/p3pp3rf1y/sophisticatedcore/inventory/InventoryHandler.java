// Stand-in for Sophisticated Core: a storage's main inventory, saved into the storage's tag on each change.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.items.ItemStackHandler;

/**
 * No stack-upgrade limits, unlike Sophisticated Core's handler.
 */
public class InventoryHandler extends ItemStackHandler {
    private final Consumer<CompoundTag> save;

    public InventoryHandler(int slots, CompoundTag saved, Consumer<CompoundTag> save) {
        super(slots);
        this.save = save;
        if (saved != null) deserializeNBT(saved);
    }

    @Override protected void onContentsChanged(int slot) { save.accept(serializeNBT()); }
}
