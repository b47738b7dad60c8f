// Stand-in for TC4 revival API: per-rod updates of carried wands.
package thaumcraft.api.wands;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class WandRod {
    private static final Map<String, BiConsumer<ItemStack, Player>> UPDATES = new ConcurrentHashMap<>();

    public static void registerUpdate(String rod, BiConsumer<ItemStack, Player> update) { UPDATES.put(rod, update); }
    public static void update(String rod, ItemStack wand, Player player) { UPDATES.getOrDefault(rod, (stack, holder) -> {}).accept(wand, player); }
}
