// Stand-in for Forestry: ids of Forestry's own bee species.
package forestry.api.apiculture;

import net.minecraft.resources.ResourceLocation;

public final class ForestryBeeSpecies {
    public static final ResourceLocation VALIANT = new ResourceLocation("forestry", "bee_valiant"),
            STEADFAST = new ResourceLocation("forestry", "bee_steadfast");
}
