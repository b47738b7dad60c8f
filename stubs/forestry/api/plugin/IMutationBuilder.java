// Stand-in for Forestry: adds conditions to a mutation.
package forestry.api.plugin;

import forestry.api.genetics.IMutationCondition;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public interface IMutationBuilder {
    IMutationBuilder addMutationCondition(IMutationCondition condition);
    IMutationBuilder restrictBiomeType(TagKey<Biome> biomes);
    IMutationBuilder requireResource(BlockState... states);
    IMutationBuilder requireNight();
}
