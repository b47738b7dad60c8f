/*
 * Injects at the head of the storage menu's broadcast and click methods so that every arcane
 * crafting upgrade container in the menu is refreshed before either runs. Both hooks share one
 * helper, and each lists two method names with require = 1, so Mixin fails loading unless at least
 * one of them is injected.
 */
package jalbelio.mixin;

import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jalbelio.compat.backpack.ArcaneCraftingContainer;

/** Refreshes arcane crafting upgrades before the menu broadcasts changes or handles a click. */
@Mixin(value = StorageContainerMenuBase.class, remap = false)
public abstract class BackpackArcaneRefreshMixin {
    @Inject(method = {"broadcastChanges()V", "m_38946_()V"}, at = @At("HEAD"), require = 1)
    private void omniverse$refresh(CallbackInfo ci) { omniverse$refreshAll(); }

    @Inject(method = {"clicked(IILnet/minecraft/world/inventory/ClickType;Lnet/minecraft/world/entity/player/Player;)V",
            "m_150399_(IILnet/minecraft/world/inventory/ClickType;Lnet/minecraft/world/entity/player/Player;)V"},
            at = @At("HEAD"), require = 1)
    private void omniverse$beforeClick(CallbackInfo ci) { omniverse$refreshAll(); }

    /**
     * Walks all upgrade containers of this menu on each call, so a refresh happens on every
     * broadcast and every click.
     */
    @Unique private void omniverse$refreshAll() {
        ((StorageContainerMenuBase<?>) (Object) this).getUpgradeContainers().values().forEach(c -> {
            // Upgrade containers of any other type are skipped.
            if (c instanceof ArcaneCraftingContainer crafting) crafting.refresh();
        });
    }
}
