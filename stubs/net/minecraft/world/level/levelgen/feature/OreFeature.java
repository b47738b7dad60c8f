// Stand-in for Minecraft 1.20.1: places an ore blob around the origin, replacing only blocks a target test accepts, each
// with its target's state.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature(Class<OreConfiguration> configType) { super(configType); }

    /**
     * Scatters up to size blocks at Gaussian offsets in at most three times size tries, unlike
     * Minecraft's ore feature, which fills spheres along a line and can skip blocks exposed to
     * air.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
        OreConfiguration config = context.m_159778_();
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        double spread = Math.cbrt(config.f_67839_) * 0.6D;
        int placed = 0;
        for (int attempt = 0; attempt < config.f_67839_ * 3 && placed < config.f_67839_; attempt++) {
            BlockPos pos = context.m_159777_().m_7918_((int) Math.round(random.m_188583_() * spread),
                    (int) Math.round(random.m_188583_() * spread), (int) Math.round(random.m_188583_() * spread));
            if (level.m_151570_(pos)) continue;
            for (OreConfiguration.TargetBlockState target : config.f_161005_) {
                if (!target.target().m_213865_(level.m_8055_(pos), random)) continue;
                if (level.m_7731_(pos, target.state(), 2)) placed++;
                break;
            }
        }
        return placed > 0;
    }
}
