// Stand-in for TC4 revival: the node transducer.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class NodeConverterBlockEntity extends TCBlockEntity {
    private int status;
    private int count = -1;

    public NodeConverterBlockEntity(BlockPos pos, BlockState state) { super(TCArcane.CONVERTER_ENTITY.get(), pos, state); }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("status", status);
        tag.m_128405_("count", count);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        status = tag.m_128451_("status");
        count = tag.m_128451_("count");
    }
}
