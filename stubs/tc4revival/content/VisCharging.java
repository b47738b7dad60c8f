// Stand-in for TC4 revival: recharges a wand's primals from a vis supply.
package tc4revival.content;

import java.util.function.ToIntBiFunction;

import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public final class VisCharging {
    public static final int RATE = 5;

    public static boolean charge(ItemStack stack, ToIntBiFunction<Aspect, Integer> supply) {
        if (!(stack.m_41720_() instanceof CastingWandItem wand)) return false;
        boolean changed = false;
        for (Aspect aspect : TCAspects.catalog().primals()) {
            int wanted = wand.receiveVis(stack, aspect, RATE, true);
            int received = wanted > 0 ? supply.applyAsInt(aspect, wanted) : 0;
            if (received > 0) changed |= wand.receiveVis(stack, aspect, received, false) > 0;
        }
        return changed;
    }
}
