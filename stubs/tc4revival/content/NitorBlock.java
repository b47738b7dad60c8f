// Stand-in for TC4 revival: nitor, a small everburning light.
package tc4revival.content;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class NitorBlock extends TCBlock {
    public NitorBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(0.1F).m_60955_().m_60953_(state -> 15), (pos, state) -> null); }
}
