/*
 * Forestry mutation condition that leaves a mutation's chance unchanged while the FORESTRY_BEES
 * feature group is enabled and sets it to zero otherwise, so gated mutations cannot happen while
 * the group is off. Its description is a translatable component.
 */
package jalbelio.compat.bees;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import jalbelio.FutureFeatures;

public final class FeatureMutationCondition implements IMutationCondition {
    @Override
    public float modifyChance(Level level, BlockPos pos, IMutation<?> mutation, IGenome first,
                              IGenome second, IClimateProvider climate, float currentChance) {
        return FutureFeatures.Group.FORESTRY_BEES.enabled() ? currentChance : 0.0F;
    }

    @Override
    public Component getDescription() {
        return Component.m_237115_("omniverse.bees.feature_required");
    }
}
