// Stand-in for TC4 revival: the alchemical furnace.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.aspects.EssentiaSmelter;

public class AlchemyFurnaceBlockEntity extends TCBlockEntity implements EssentiaSmelter {
    public final ItemStack[] items = {ItemStack.f_41583_, ItemStack.f_41583_};
    private AspectAmounts contents = new AspectAmounts();
    private int burn;
    private int currentBurn;
    private int cook;
    protected final ContainerData data = new ContainerData() {
        public int m_6413_(int index) { return index == 0 ? burn : index == 1 ? currentBurn : index == 2 ? cook : contents.total(); }
        public void m_8050_(int index, int value) { if (index == 0) burn = value; }
        public int m_6499_() { return 4; }
    };

    public AlchemyFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public int capacity() { return 50; }
    protected double smeltingSpeed() { return 5; }
    protected AspectAmounts smeltedYield(AspectAmounts input) { return input; }
    public boolean burning() { return burn > 0; }
    public AspectAmounts smeltedAspects() { return contents.copy(); }
    public int exportInterval() { return 20; }

    public int extractSmelted(Aspect aspect, int count, boolean simulate) {
        int taken = Math.min(Math.max(0, count), contents.amount(aspect));
        if (taken > 0 && !simulate) {
            contents.remove(aspect, taken);
            changed();
        }
        return taken;
    }

    protected boolean canSmelt() {
        int held = TCAspects.itemAspects(items[0]).total();
        return held > 0 && contents.total() + held <= capacity();
    }

    protected void changed() { sync(); }

    public void tick() {
        boolean smelt = canSmelt();
        if (burn > 0) burn--;
        else if (smelt && ForgeHooks.getBurnTime(items[1], null) > 0) {
            burn = currentBurn = ForgeHooks.getBurnTime(items[1], null);
            items[1].m_41774_(1);
        }
        AspectAmounts held = TCAspects.itemAspects(items[0]);
        if (burn > 0 && smelt && ++cook >= smeltingSpeed() * held.total()) {
            AspectAmounts yield = smeltedYield(held);
            for (Aspect aspect : yield.aspects()) contents.add(aspect, yield.amount(aspect));
            items[0].m_41774_(1);
            cook = 0;
            changed();
        }
    }
}
