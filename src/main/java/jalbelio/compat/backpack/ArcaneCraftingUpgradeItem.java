/*
 * Keeps an arcane crafting grid and a wand slot inside a backpack upgrade's item stack. Each
 * Wrapper's ten-slot handler copies itself into the stack's "Inventory" tag on every slot change
 * and reads that tag back in reload(), which the constructor runs so a new wrapper starts from the
 * saved contents. ArcaneCraftingContainer builds its slots on inventory() and reloads through
 * refresh().
 */
package jalbelio.compat.backpack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import jalbelio.FutureFeatures;

/** Backpack upgrade holding an arcane crafting grid (slots 0-8) and the wand (slot 9), kept in the upgrade stack. */
public final class ArcaneCraftingUpgradeItem extends UpgradeItemBase<ArcaneCraftingUpgradeItem.Wrapper> {
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public ArcaneCraftingUpgradeItem() { super(Config.SERVER.maxUpgradesPerStorage); }

    @Override
    public UpgradeType<Wrapper> getType() {
        return TYPE;
    }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        return List.of();
    }

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, ArcaneCraftingUpgradeItem> {
        private final ItemStackHandler inventory = new ItemStackHandler(10) {
            @Override
            protected void onContentsChanged(int slot) {
                // The tag is written before save() so that whatever save() passes on already holds
                // the new contents.
                upgrade.m_41784_().m_128365_("Inventory", serializeNBT());
                save();
            }
        };

        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) {
            super(storage, upgrade, save);
            // Forge's ItemStackHandler.deserializeNBT calls onLoad, not onContentsChanged, so
            // loading here writes nothing back and does not call save().
            reload();
        }

        @Override
        public boolean isEnabled() {
            // Both the BACKPACKS feature group and the base upgrade state must be on; when this is
            // false the container moves its slots off-screen.
            return FutureFeatures.Group.BACKPACKS.enabled() && super.isEnabled();
        }

        public ItemStackHandler inventory() { return inventory; }

        /** Re-reads the grid and wand from the upgrade stack, which another wrapper of it may have changed. */
        void reload() { inventory.deserializeNBT(upgrade.m_41784_().m_128469_("Inventory")); }
    }
}
