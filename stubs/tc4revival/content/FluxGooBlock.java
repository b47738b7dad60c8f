// Stand-in for TC4 revival: flux goo, left by spilled essentia.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FluxGooBlock extends Block {
    public FluxGooBlock() { super(BlockBehaviour.Properties.m_284310_().m_60955_()); }
}
