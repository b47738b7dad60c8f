// Stand-in for TC4 revival: the casting wand, holding centivis per primal.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;

import thaumcraft.api.wands.MagicOperationRules;
import thaumcraft.api.wands.WandRechargePolicies;
import thaumcraft.api.wands.WandRod;

public class CastingWandItem extends Item {
    public CastingWandItem() { super(new Item.Properties().m_41487_(1)); }
    private static CompoundTag tag(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_() : new CompoundTag(); }
    public WandParts.Rod rod(ItemStack stack) { return WandParts.rod(stack.m_41784_().m_128461_("rod")); }
    public WandParts.Cap cap(ItemStack stack) { return WandParts.cap(stack.m_41784_().m_128461_("cap")); }
    public boolean isSceptre(ItemStack stack) { return stack.m_41784_().m_128471_("sceptre"); }
    public int capacity(ItemStack stack) { return (int) Math.min(Integer.MAX_VALUE, rod(stack).capacity() * 100L * (isSceptre(stack) ? 3 : 2) / 2); }
    public int vis(ItemStack stack, Aspect aspect) { return stack.m_41784_().m_128469_("Vis").m_128451_(aspect.tag()); }

    private void setVis(ItemStack stack, Aspect aspect, int amount) {
        CompoundTag vis = stack.m_41784_().m_128469_("Vis");
        vis.m_128405_(aspect.tag(), amount);
        stack.m_41784_().m_128365_("Vis", vis);
    }

    public int addVis(ItemStack stack, Aspect aspect, int amount, boolean simulate, boolean direct) {
        if (aspect == null || !aspect.isPrimal() || amount <= 0 || !direct && !rechargeable(stack)) return 0;
        int added = Math.min(amount, Math.max(0, capacity(stack) - vis(stack, aspect)));
        if (added > 0 && !simulate) setVis(stack, aspect, vis(stack, aspect) + added);
        return added;
    }

    public int receiveVis(ItemStack stack, Aspect aspect, int amount, boolean simulate) { return addVis(stack, aspect, amount, simulate, false); }
    public boolean rechargeable(ItemStack stack) { return stack.m_41720_() == this && !WandRechargePolicies.vetoed(stack); }

    public boolean consume(ItemStack stack, Map<Aspect, Integer> cost, ToDoubleFunction<Aspect> discount, boolean crafting, boolean doit, Level level) {
        Map<Aspect, Integer> due = new LinkedHashMap<>();
        for (var entry : cost.entrySet()) {
            int amount = (int) Math.ceil(entry.getValue() * (crafting ? 100 : 1) * discount.applyAsDouble(entry.getKey()));
            if (vis(stack, entry.getKey()) < amount) return false;
            due.put(entry.getKey(), amount);
        }
        if (doit && (level == null || !level.f_46443_)) due.forEach((aspect, amount) -> setVis(stack, aspect, vis(stack, aspect) - amount));
        return true;
    }

    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> cost, boolean crafting, boolean exact, boolean doit) {
        if (MagicOperationRules.check(new MagicOperationRules.Context(stack, player)).denied()) return false;
        AttributeInstance visCost = player.m_21051_(TCAttributes.VIS_COST.get());
        ItemStack focus = WandFocusItem.attached(stack);
        int frugal = !crafting && focus.m_41720_() instanceof WandFocusItem item ? item.upgradeLevel(focus, FocusUpgrade.FRUGAL.id) : 0;
        double factor = exact ? 1 : Math.max(0.1, cap(stack).discount() * (1 + (visCost == null ? 0 : visCost.m_22135_())) - 0.1 * frugal);
        return consume(stack, cost, aspect -> factor, crafting, doit, player.m_9236_());
    }

    public float focusPotency(ItemStack stack, Player player) {
        ItemStack focus = WandFocusItem.attached(stack);
        return focus.m_41720_() instanceof WandFocusItem item ? item.upgradeLevel(focus, FocusUpgrade.POTENCY.id) : 0;
    }

    public int focusCooldownMillis(ItemStack stack, ItemStack focus, int base) { return focus.m_41619_() ? 0 : base; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ItemStack focus = WandFocusItem.attached(stack);
        if (!(focus.m_41720_() instanceof WandFocusItem item) || !WandCooldowns.begin(player, focusCooldownMillis(stack, focus, item.cooldownMillis(focus))))
            return InteractionResultHolder.m_19098_(stack);
        Vec3 eye = player.m_146892_();
        return item.cast(stack, level, player, hand, level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(32.0D)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return context.m_43725_().m_8055_(context.m_8083_()).m_60734_() instanceof WandInteractable target
                ? target.onWandUseFirst(context.m_43722_(), context) : InteractionResult.PASS;
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (entity instanceof Player player) WandRod.update(rod(stack).tag, stack, player);
    }
}
