// Stand-in for TC4 revival: a block entity drawing vis from the network.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;

public class VisNetworkNodeBlockEntity extends TCBlockEntity {
    public VisNetworkNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public int consumeVis(Aspect aspect, int amount) { return f_58857_ == null ? 0 : VisNetwork.drain(f_58857_, f_58858_, aspect, amount); }
}
