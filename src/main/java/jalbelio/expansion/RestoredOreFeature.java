/*
 * Places ores as the parent ore feature does, but only while the restoration feature group is
 * enabled and only in the level whose dimension key equals one fixed level key; otherwise it
 * places nothing and reports false.
 */
package jalbelio.expansion;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import jalbelio.FutureFeatures;

public final class RestoredOreFeature extends OreFeature {
    public RestoredOreFeature() {
        super(OreConfiguration.f_67837_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
        // The feature and level checks come first and short-circuit, so the parent's placement
        // only runs when both pass.
        return FutureFeatures.Group.RESTORATION.enabled()
                && context.m_159774_().m_6018_().m_46472_().equals(Level.f_46428_)
                && super.m_142674_(context);
    }
}
