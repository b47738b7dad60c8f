// Stand-in for Industrial Foregoing: the plant fertilizer (growing plants is not simulated; it only moves on).
package com.buuz135.industrial.block.agriculturehusbandry.tile;

import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PlantFertilizerTile extends IndustrialWorkingTile {
    public static final BlockEntityType<PlantFertilizerTile> TYPE = BlockEntityType.Builder.m_155273_(PlantFertilizerTile::new).m_58966_(null);
    public final SidedInventoryComponent<PlantFertilizerTile> fertilizer = new SidedInventoryComponent<>(3);
    private int powerPerOperation = 400;

    public PlantFertilizerTile(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public WorkAction work() {
        // Uses no fertilizer and no energy: each call only advances the pointer and reports one
        // work unit that costs nothing.
        increasePointer();
        return new WorkAction(1, 0);
    }
}
