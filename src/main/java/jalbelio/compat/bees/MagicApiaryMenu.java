/*
 * Builds the apiary container: Forestry's bee slots, then two data slots that copy the server's
 * progress percent and boost bits into public fields on the client for the screen. fromNetwork
 * rebuilds the menu on the client from the block position in the opening buffer.
 */
package jalbelio.compat.bees;

import forestry.apiculture.gui.ContainerBeeHelper;
import forestry.core.gui.ContainerTile;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Server-synced menu for boost state and normal bee inventory behaviour. */
public final class MagicApiaryMenu extends ContainerTile<MagicApiary> {
    public int progress;
    /**
     * Holds the bit flags from boostFlags: 1 mutation, 2 aging, 4 production.
     */
    public int boosts;

    public MagicApiaryMenu(int window, Inventory playerInventory, MagicApiary apiary) {
        super(window, BeeAuraContent.APIARY_MENU.get(), playerInventory, apiary, 8, 110);
        ContainerBeeHelper.addSlots(this, apiary, true);
        // Cached values are cleared before the first progress read goes into the data slot.
        apiary.getBeekeepingLogic().clearCachedValues();
        m_38895_(new DataSlot() {
            @Override public int m_6501_() { return apiary.getBeekeepingLogic().getBeeProgressPercent(); }
            @Override public void m_6422_(int value) { progress = value; }
        });
        m_38895_(new DataSlot() {
            @Override public int m_6501_() { return apiary.boostFlags(); }
            @Override public void m_6422_(int value) { boosts = value; }
        });
    }

    public static MagicApiaryMenu fromNetwork(int window, Inventory playerInventory, FriendlyByteBuf data) {
        BlockEntity entity = playerInventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        if (entity instanceof MagicApiary apiary) return new MagicApiaryMenu(window, playerInventory, apiary);
        // Fails fast if no MagicApiary stands at the received position.
        throw new IllegalStateException("Missing magic apiary for menu");
    }
}
