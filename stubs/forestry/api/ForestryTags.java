// Stand-in for Forestry: tool block tags.
package forestry.api;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ForestryTags {
    public static final class Blocks {
        public static final TagKey<Block> MINEABLE_SCOOP = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forestry", "mineable/scoop"));
        public static final TagKey<Block> MINEABLE_GRAFTER = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forestry", "mineable/grafter"));
    }
}
