/*
 * Container menu with no item slots that lets a player change a port's face configuration. m_6366_
 * takes an int that is used as a Direction ordinal: for a BRIDGE it selects or clears the
 * absorption side, and for other kinds it flips that side's enabled bit. fromNetwork rebuilds the
 * menu from a position read from the buffer and throws if no AspectPort is found there.
 */
package jalbelio.compat.machinery;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Server-side access control for a port's six-face configuration. */
public final class AspectPortMenu extends AbstractContainerMenu {
    public final AspectPort port;

    public AspectPortMenu(int id, AspectPort port) {
        super(MachineryContent.PORT_MENU.get(), id);
        this.port = port;
    }

    public static AspectPortMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity block = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (block instanceof AspectPort port) return new AspectPortMenu(id, port);
        throw new IllegalStateException("Missing machine port for menu");
    }

    /**
     * Fails once the port is gone or replaced at its position, is in another level, or m_20275_
     * from the block centre exceeds 64.
     */
    @Override public boolean m_6875_(Player player) {
        return !port.m_58901_() && player.m_9236_() == port.m_58904_()
                && player.m_9236_().m_7702_(port.m_58899_()) == port
                && player.m_20275_(port.m_58899_().m_123341_() + 0.5,
                port.m_58899_().m_123342_() + 0.5, port.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    /**
     * With no slots, nothing can be moved.
     */
    @Override public ItemStack m_7648_(Player player, int slot) { return ItemStack.f_41583_; }

    /**
     * Refuses when f_46443_ is set, when m_6875_ fails, for values outside 0..5, or when m_7966_
     * denies the player at the port; e.g. 2 maps to Direction.values()[2].
     */
    @Override public boolean m_6366_(Player player, int side) {
        if (player.m_9236_().f_46443_ || !m_6875_(player)
                || side < 0 || side >= 6 || !player.m_9236_().m_7966_(player, port.m_58899_())) return false;
        Direction direction = Direction.values()[side];
        if (port.kind() == AspectPort.Kind.BRIDGE) port.selectAbsorption(direction);
        else port.toggleSide(direction);
        return true;
    }
}
