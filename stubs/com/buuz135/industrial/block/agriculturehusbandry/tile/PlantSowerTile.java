// Stand-in for Industrial Foregoing: the plant sower, planting seeds (plantable block items) chosen by its filter.
package com.buuz135.industrial.block.agriculturehusbandry.tile;

import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import com.hrznstudio.titanium.component.bundle.LockableInventoryBundle;
import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;
import com.hrznstudio.titanium.filter.ItemStackFilter;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class PlantSowerTile extends IndustrialWorkingTile {
    public static final BlockEntityType<PlantSowerTile> TYPE = BlockEntityType.Builder.m_155273_(PlantSowerTile::new).m_58966_(null);
    private LockableInventoryBundle<PlantSowerTile> input;
    private ItemStackFilter filter;
    private int powerPerOperation = 400;

    public PlantSowerTile(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        input = new LockableInventoryBundle<>(new SidedInventoryComponent<PlantSowerTile>(9)
                .setInputFilter((stack, slot) -> stack.m_41720_() instanceof BlockItem item && item.m_40614_() instanceof IPlantable));
        filter = new ItemStackFilter(9);
    }

    public LockableInventoryBundle<PlantSowerTile> getInput() { return input; }
    public ItemStackFilter getFilter() { return filter; }
    protected int getFilteredSlot(BlockPos pos) { return areaIndex(pos); }

    @Override
    public WorkAction work() {
        BlockPos pos = getPointedBlockPos();
        if (m_58904_() instanceof ServerLevel level && isLoaded(pos) && level.m_46859_(pos) && hasEnergy(powerPerOperation)) {
            ItemStack wanted = filter.getFilterSlots()[getFilteredSlot(pos)].getFilter();
            for (int i = 0; i < input.getInventory().getSlots(); i++) {
                ItemStack seed = input.getInventory().getStackInSlot(i);
                if (seed.m_41619_() || !wanted.m_41619_() && !ItemStack.m_41656_(seed, wanted) || !(seed.m_41720_() instanceof BlockItem item)) continue;
                BlockState plant = item.m_40614_().m_49966_();
                if (plant.m_60710_(level, pos) && level.m_7731_(pos, plant, 3)) {
                    seed.m_41774_(1);
                    increasePointer();
                    return new WorkAction(0.2f, powerPerOperation);
                }
            }
        }
        increasePointer();
        return new WorkAction(1, 0);
    }
}
