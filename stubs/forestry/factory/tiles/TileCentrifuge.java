// Stand-in for Forestry: the centrifuge.
package forestry.factory.tiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileCentrifuge extends BlockEntity {
    /**
     * Each input item gives one fixed output here, whereas Forestry's centrifuge recipes give
     * several products, each with its own chance.
     */
    public static final Map<Item, ItemStack> RECIPES = new HashMap<>();
    public ItemStack input = ItemStack.f_41583_;
    public final List<ItemStack> output = new ArrayList<>();

    public TileCentrifuge(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void serverTick() { if (m_58904_().m_46467_() % 40 == 0) workCycle(); }

    public boolean workCycle() {
        if (input.m_41619_() || !RECIPES.containsKey(input.m_41720_())) return false;
        output.add(RECIPES.get(input.m_41720_()).m_41777_());
        input.m_41764_(input.m_41613_() - 1);
        return true;
    }
}
