// Stand-in for Forestry: an apiary frame.
package forestry.apiculture.items;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.genetics.IGenome;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemHiveFrame extends Item implements IHiveFrame, IBeeModifier {
    /**
     * geneticDecay is ignored here; Forestry's frames multiply the mutation chance by it.
     */
    public ItemHiveFrame(int maxDamage, float geneticDecay) { super(new Item.Properties().m_41503_(maxDamage)); }

    @Override public float modifyProductionSpeed(IGenome genome, float speed) { return speed * 2F; }
    @Override public IBeeModifier getBeeModifier(ItemStack frame) { return this; }

    @Override
    public ItemStack frameUsed(IBeeHousing housing, ItemStack frame, int wear) {
        frame.m_41721_(frame.m_41773_() + wear);
        return frame.m_41773_() >= frame.m_41776_() ? ItemStack.f_41583_ : frame;
    }
}
