// Stand-in for TC4 revival: the ores of the old metadata block.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LegacyOreBlock extends Block {
    private final int metadata;

    public LegacyOreBlock(int metadata) {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F));
        this.metadata = metadata;
    }

    public int metadata() { return metadata; }
}
