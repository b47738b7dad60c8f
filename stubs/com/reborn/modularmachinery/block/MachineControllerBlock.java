// Stand-in for Modular Machinery Reborn: the machine controller block, making and ticking its block entity on the server.
package com.reborn.modularmachinery.block;

import com.reborn.modularmachinery.ModularMachineryReborn;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MachineControllerBlock extends BaseEntityBlock {
    public MachineControllerBlock() { super(BlockBehaviour.Properties.m_284310_()); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new MachineControllerBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(type, ModularMachineryReborn.CONTROLLER_ENTITY.get(), (at, pos, current, controller) -> controller.tick());
    }
}
