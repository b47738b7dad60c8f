/*
 * Builds the inventory screen for one crossbow turret entity and handles shift-click moves between
 * its slot ranges. Slot 0 is the turret slot and takes only stacks that AutomatedCrossbow.accepts
 * allows. Slots 1–27 are the player's main inventory and 28–36 the hotbar. The validity check is
 * passed on to the turret.
 */
package jalbelio.devices;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CrossbowMenu extends AbstractContainerMenu {
    public final AutomatedCrossbow turret;

    public CrossbowMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        // This is the client path: it looks up the entity whose id is the int read from the
        // buffer. A missing entity fails requireNonNull, and an entity of another type fails the
        // cast.
        this(id, playerInventory, (AutomatedCrossbow) playerInventory.f_35978_.m_9236_().m_6815_(buffer.readInt()));
    }

    public CrossbowMenu(int id, Inventory playerInventory, AutomatedCrossbow turret) {
        super(Devices.CROSSBOW_MENU.get(), id);
        this.turret = Objects.requireNonNull(turret);
        m_38897_(new Slot(turret, 0, 80, 29) {
            @Override public boolean m_5857_(ItemStack stack) { return AutomatedCrossbow.accepts(stack); }
        });
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Player inventory indices 9–35 become menu indices 1–27, three rows of nine.
                m_38897_(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            m_38897_(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return turret.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int sourceIndex) {
        if (!m_6875_(player)) return ItemStack.f_41583_;
        if (sourceIndex < 0 || sourceIndex >= f_38839_.size()) return ItemStack.f_41583_;
        Slot source = f_38839_.get(sourceIndex);
        if (!source.m_6657_()) return ItemStack.f_41583_;
        ItemStack raw = source.m_7993_();
        ItemStack copy = raw.m_41777_();

        // A turret stack goes into any player slot and is tried from the end first. Player stacks
        // the turret accepts go into slot 0. Other stacks move between the main inventory (below
        // 28) and the hotbar.
        if (sourceIndex == 0) {
            if (!m_38903_(raw, 1, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (AutomatedCrossbow.accepts(raw)) {
            if (!m_38903_(raw, 0, 1, false)) return ItemStack.f_41583_;
        } else if (sourceIndex < 28) {
            if (!m_38903_(raw, 28, 37, false)) return ItemStack.f_41583_;
        } else if (!m_38903_(raw, 1, 28, false)) {
            return ItemStack.f_41583_;
        }

        if (raw.m_41619_()) source.m_5852_(ItemStack.f_41583_);
        else source.m_6654_();
        // An unchanged count means nothing moved, so empty is returned instead of the pre-move
        // copy.
        if (raw.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        source.m_142406_(player, raw);
        return copy;
    }
}
