package jalbelio.compat.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.items.SlotItemHandler;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

/** The arcane crafting tab of a backpack: the 3x3 grid and the wand slot, hidden while the upgrade is disabled. */
public final class ArcaneCraftingContainer extends UpgradeContainerBase<ArcaneCraftingUpgradeItem.Wrapper, ArcaneCraftingContainer> {
    public static final UpgradeContainerType<ArcaneCraftingUpgradeItem.Wrapper, ArcaneCraftingContainer> TYPE =
            new UpgradeContainerType<>(ArcaneCraftingContainer::new);
    public ArcaneCraftingContainer(Player player, int id, ArcaneCraftingUpgradeItem.Wrapper wrapper, UpgradeContainerType<ArcaneCraftingUpgradeItem.Wrapper, ArcaneCraftingContainer> type) {
        super(player, id, wrapper, type);
        for (int slot = 0; slot < 10; slot++) slots.add(new SlotItemHandler(wrapper.inventory(), slot, 0, 0));
        refresh();
    }

    /** Picks up changes made to the upgrade elsewhere (wand charging) and places the slots. */
    public void refresh() {
        upgradeWrapper.reload();
        boolean shown = upgradeWrapper.isEnabled();
        for (int slot = 0; slot < slots.size(); slot++) {
            int x = slot < 9 ? 8 + slot % 3 * 18 : 80;
            int y = slot < 9 ? 18 + slot / 3 * 18 : 36;
            SlotPosition.move(slots.get(slot), shown ? x : -2000, shown ? y : -2000);
        }
    }

    @Override
    public void handleMessage(CompoundTag data) { }
}
