// Stand-in for Forestry: a wild hive block of one bee species.
package forestry.apiculture.blocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class BlockBeeHive extends BaseEntityBlock {
    public final ResourceLocation speciesId;

    protected BlockBeeHive(ResourceLocation speciesId) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F));
        this.speciesId = speciesId;
    }
}
