// Stand-in for IC2: the electric item manager, discharging an item's charge (kept in its tag) within its tier and transfer limit.
package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public final class ElectricItem {
    public static IElectricItemManager manager = new IElectricItemManager() {
        @Override
        public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
            if (!(stack.m_41720_() instanceof IElectricItem item) || amount <= 0 || tier < item.getTier(stack)
                    || externally && !item.canProvideEnergy(stack)) return 0;
            double moved = Math.min(amount, getCharge(stack));
            if (!ignoreTransferLimit) moved = Math.min(moved, item.getTransferLimit(stack));
            if (moved > 0 && !simulate) stack.m_41784_().m_128347_("charge", getCharge(stack) - moved);
            return Math.max(0, moved);
        }

        @Override
        public double getCharge(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128459_("charge") : 0; }
    };

    private ElectricItem() {}
}
