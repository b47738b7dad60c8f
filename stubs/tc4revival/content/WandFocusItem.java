// Stand-in for TC4 revival: a wand focus and its upgrades.
package tc4revival.content;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;

public abstract class WandFocusItem extends Item {
    protected WandFocusItem(Item.Properties properties) { super(properties); }

    public abstract int color(ItemStack focus);
    public abstract String sortingPrefix();
    public abstract int cooldownMillis(ItemStack focus);
    public abstract Map<Aspect, Integer> costs(ItemStack focus);
    public abstract List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank);
    public abstract InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit);

    public int upgradeLevel(ItemStack focus, int upgrade) {
        return focus.m_41782_() ? (int) Arrays.stream(focus.m_41783_().m_128465_("upgrades")).filter(id -> id == upgrade).count() : 0;
    }

    public static ItemStack attached(ItemStack wand) {
        return wand.m_41782_() && wand.m_41783_().m_128441_("focus") ? ItemStack.m_41712_(wand.m_41783_().m_128469_("focus")) : ItemStack.f_41583_;
    }
}
