// Stand-in for Forestry: adds a bee housing's slots to a menu.
package forestry.apiculture.gui;

import forestry.core.gui.ContainerTile;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

public final class ContainerBeeHelper {
    private static final int[] XY = {29, 39, 29, 65, 116, 52, 137, 39, 137, 65, 116, 78, 95, 65, 95, 39, 116, 26, 66, 23, 66, 52, 66, 81};

    public static void addSlots(ContainerTile<?> container, Container inventory, boolean hasFrames) {
        for (int i = 0; i < (hasFrames ? 12 : 9); i++) container.addSlot(new Slot(inventory, i, XY[2 * i], XY[2 * i + 1]));
    }
}
