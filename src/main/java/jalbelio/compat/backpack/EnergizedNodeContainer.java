/*
 * Menu container for the energized node upgrade that exposes the upgrade's captured rates for
 * display and accepts no client messages.
 */
package jalbelio.compat.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;

import tc4revival.aspect.AspectAmounts;

public final class EnergizedNodeContainer extends UpgradeContainerBase<EnergizedNodeUpgradeItem.Wrapper, EnergizedNodeContainer> {
    /**
     * Factory for this container type; each open builds a new container around the given wrapper.
     */
    public static final UpgradeContainerType<EnergizedNodeUpgradeItem.Wrapper, EnergizedNodeContainer> TYPE =
            new UpgradeContainerType<>((player, id, wrapper, type) -> new EnergizedNodeContainer(player, id, wrapper, type));
    public EnergizedNodeContainer(Player player, int id, EnergizedNodeUpgradeItem.Wrapper wrapper, UpgradeContainerType<EnergizedNodeUpgradeItem.Wrapper, EnergizedNodeContainer> type) {
        super(player, id, wrapper, type);
    }
    public AspectAmounts rates() { return upgradeWrapper.rates(); }
    @Override
    public void handleMessage(CompoundTag data) { }
}
