// Stand-in for Sophisticated Core: makes an upgrade's wrapper over its stack.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public record UpgradeType<W>(IFactory<W> factory) {
    public W create(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) { return factory.create(storage, upgrade, save); }

    public interface IFactory<W> {
        W create(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save);
    }
}
