// Stand-in for TC4 revival: a block that reacts to being used with a wand.
package tc4revival.content;

import java.util.Optional;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public interface WandInteractable {
    InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context);
    default Optional<ItemStack> onWandUse(Level level, ItemStack wand, Player player) { return Optional.empty(); }
    default void onWandUseTick(ItemStack wand, Player player, int remainingUseDuration) {}
    default void onWandRelease(ItemStack wand, Level level, Player player, int remainingUseDuration) {}
}
