// Stand-in for Forestry: mutations into one species.
package forestry.apiimpl.plugin;

import com.google.common.base.Preconditions;

import forestry.api.genetics.IMutationCondition;
import forestry.api.plugin.IMutationBuilder;
import forestry.api.plugin.IBeeSpeciesBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class MutationsRegistration implements IBeeSpeciesBuilder.IMutationsRegistration {
    private final ResourceLocation speciesId;
    public final List<Entry> entries = new ArrayList<>();

    public MutationsRegistration(ResourceLocation speciesId) { this.speciesId = speciesId; }

    @Override
    public IMutationBuilder add(ResourceLocation first, ResourceLocation second, float chance) {
        Preconditions.checkArgument(!first.equals(second), "Same parents twice: " + speciesId);
        Entry entry = new Entry(first, second, chance, new ArrayList<>());
        entries.add(entry);
        return entry;
    }

    @Override
    public IMutationBuilder get(ResourceLocation first, ResourceLocation second) {
        Preconditions.checkArgument(!first.equals(second), "Same parents twice: " + speciesId);
        for (Entry e : entries) if (e.first.equals(first) && e.second.equals(second) || e.first.equals(second) && e.second.equals(first)) return e;
        return null;
    }

    public record Entry(ResourceLocation first, ResourceLocation second, float chance, List<IMutationCondition> conditions) implements IMutationBuilder {
        @Override public IMutationBuilder addMutationCondition(IMutationCondition condition) { conditions.add(condition); return this; }

        @Override public IMutationBuilder restrictBiomeType(TagKey<Biome> biomes) {
            return addMutationCondition((level, pos, m, a, b, c, chance) -> level.m_204166_(pos).m_203656_(biomes) ? chance : 0F);
        }

        @Override public IMutationBuilder requireResource(BlockState... states) {
            return addMutationCondition((level, pos, m, a, b, c, chance) -> List.of(states).contains(level.m_8055_(pos.m_7495_())) ? chance : 0F);
        }

        @Override public IMutationBuilder requireNight() {
            return addMutationCondition((level, pos, m, a, b, c, chance) -> level.m_46468_() % 24000L >= 12300L ? chance : 0F);
        }
    }
}
