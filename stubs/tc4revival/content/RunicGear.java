// Stand-in for TC4 revival: gear that can take runic shielding.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public interface RunicGear {
    default boolean runicEnabled(ItemStack stack) { return true; }
}
