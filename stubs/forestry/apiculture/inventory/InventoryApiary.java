// Stand-in for Forestry: apiary slots.
package forestry.apiculture.inventory;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.hives.IHiveFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.Tuple;
import net.minecraft.world.item.ItemStack;

public class InventoryApiary implements IApiaryInventory {
    public final ItemStack[] stacks = new ItemStack[12];

    public InventoryApiary() { Arrays.fill(stacks, ItemStack.f_41583_); }

    @Override public ItemStack getQueen() { return stacks[0]; }
    @Override public ItemStack getDrone() { return stacks[1]; }
    @Override public void setQueen(ItemStack stack) { stacks[0] = stack; }
    @Override public void setDrone(ItemStack stack) { stacks[1] = stack; }

    @Override
    public boolean addProduct(ItemStack product, boolean all) {
        // The all flag is ignored here: whatever part fits is moved and product shrinks, whereas
        // Forestry, with all set, adds nothing unless the whole stack fits.
        for (int i = 2; i < 9 && !product.m_41619_(); i++) {
            if (stacks[i].m_41619_()) stacks[i] = product.m_41620_(product.m_41613_());
            else if (ItemStack.m_150942_(stacks[i], product)) {
                int moved = Math.min(product.m_41613_(), stacks[i].m_41741_() - stacks[i].m_41613_());
                stacks[i].m_41764_(stacks[i].m_41613_() + moved);
                product.m_41764_(product.m_41613_() - moved);
            }
        }
        return product.m_41619_();
    }

    @Override
    public Collection<Tuple<IHiveFrame, ItemStack>> getFrames() {
        List<Tuple<IHiveFrame, ItemStack>> frames = new ArrayList<>();
        for (int i = 9; i < 12; i++) if (stacks[i].m_41720_() instanceof IHiveFrame frame) frames.add(new Tuple<>(frame, stacks[i]));
        return frames;
    }

    @Override
    public void wearOutFrames(IBeeHousing housing, int amount) {
        for (int i = 9; i < 12; i++) if (stacks[i].m_41720_() instanceof IHiveFrame frame) stacks[i] = frame.frameUsed(housing, stacks[i], amount);
    }
}
