// Stand-in for Industrial Foregoing: the mob duplicator, spawning copies of the mob in its imprisonment tool.
package com.buuz135.industrial.block.core.tile;

import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import com.buuz135.industrial.item.MobImprisonmentToolItem;
import com.hrznstudio.titanium.component.inventory.SidedInventoryComponent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MobDuplicatorTile extends IndustrialWorkingTile {
    public static final BlockEntityType<MobDuplicatorTile> TYPE = BlockEntityType.Builder.m_155273_(MobDuplicatorTile::new).m_58966_(null);
    public final SidedInventoryComponent<MobDuplicatorTile> input = new SidedInventoryComponent<MobDuplicatorTile>(1)
            .setInputFilter((stack, slot) -> stack.m_41720_() instanceof MobImprisonmentToolItem);

    public MobDuplicatorTile(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public WorkAction work() {
        BlockPos pos = getPointedBlockPos();
        var tool = input.getStackInSlot(0);
        // Each copy needs only 1000 stored energy, with no essence fluid used, unlike Industrial
        // Foregoing's duplicator.
        var copy = tool.m_41720_() instanceof MobImprisonmentToolItem item && isLoaded(pos) && hasEnergy(1000)
                ? item.getEntityFromStack(tool, m_58904_(), true, true) : null;
        increasePointer();
        if (copy == null) return new WorkAction(1, 0);
        copy.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        return new WorkAction(1, m_58904_().m_7967_(copy) ? 1000 : 0);
    }
}
