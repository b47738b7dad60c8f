// Stand-in for Forestry: a mutation condition.
package forestry.api.genetics;

import forestry.api.climate.IClimateProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public interface IMutationCondition {
    float modifyChance(Level level, BlockPos pos, IMutation<?> mutation, IGenome first, IGenome second, IClimateProvider climate, float chance);
    default Component getDescription() { return Component.m_237119_(); }
}
