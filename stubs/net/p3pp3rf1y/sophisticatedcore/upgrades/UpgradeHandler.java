// Stand-in for Sophisticated Core: a storage's upgrade slots and the wrappers of the upgrades in them.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class UpgradeHandler extends ItemStackHandler {
    private final IStorageWrapper storage;
    private final Consumer<CompoundTag> save;

    public UpgradeHandler(int slots, IStorageWrapper storage, CompoundTag saved, Consumer<CompoundTag> save) {
        super(slots);
        this.storage = storage;
        this.save = save;
        if (saved != null) deserializeNBT(saved);
    }

    @Override public int getSlotLimit(int slot) { return 1; }
    @Override protected void onContentsChanged(int slot) { save.accept(serializeNBT()); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (!(stack.m_41720_() instanceof IUpgradeItem<?> upgrade)) return false;
        int installed = 0;
        for (int i = 0; i < getSlots(); i++) if (i != slot && getStackInSlot(i).m_41720_() == stack.m_41720_()) installed++;
        return installed < upgrade.getUpgradesPerStorage(storage.getStorageType());
    }

    /** The upgrade wrappers by slot; an upgrade changes its stack in place, then the slots are saved. */
    public Map<Integer, Object> getSlotWrappers() {
        Map<Integer, Object> wrappers = new LinkedHashMap<>();
        for (int slot = 0; slot < getSlots(); slot++) {
            ItemStack stack = getStackInSlot(slot);
            // New wrappers are built on every call, so any state a wrapper keeps outside its stack
            // is lost; the mod keeps its wrappers and refreshes them when the slots change.
            if (stack.m_41720_() instanceof IUpgradeItem<?> item) wrappers.put(slot, item.getType().create(storage, stack, changed -> onContentsChanged(0)));
        }
        return wrappers;
    }

    @SuppressWarnings("unchecked")
    public <W> List<W> getTypeWrappers(UpgradeType<W> type) {
        return getSlotWrappers().entrySet().stream().filter(entry -> ((IUpgradeItem<?>) getStackInSlot(entry.getKey()).m_41720_()).getType() == type)
                .map(entry -> (W) entry.getValue()).toList();
    }

    public <T> List<T> getWrappersThatImplement(Class<T> type) {
        return getSlotWrappers().values().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
