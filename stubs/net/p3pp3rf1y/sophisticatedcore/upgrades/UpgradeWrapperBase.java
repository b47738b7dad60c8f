// Stand-in for Sophisticated Core: an installed upgrade, its stack (its state is kept in the stack's tag) and storage.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public abstract class UpgradeWrapperBase<W extends UpgradeWrapperBase<W, I>, I> {
    protected final IStorageWrapper storageWrapper;
    protected final ItemStack upgrade;
    private final Consumer<ItemStack> upgradeSaveHandler;

    protected UpgradeWrapperBase(IStorageWrapper storageWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
        this.storageWrapper = storageWrapper;
        this.upgrade = upgrade;
        this.upgradeSaveHandler = upgradeSaveHandler;
    }

    public boolean isEnabled() { return upgrade.m_41783_() == null || !upgrade.m_41783_().m_128441_("enabled") || upgrade.m_41783_().m_128471_("enabled"); }
    public boolean hideSettingsTab() { return false; }
    protected void save() { upgradeSaveHandler.accept(upgrade); }

    public void setEnabled(boolean enabled) {
        upgrade.m_41784_().m_128379_("enabled", enabled);
        save();
    }
}
