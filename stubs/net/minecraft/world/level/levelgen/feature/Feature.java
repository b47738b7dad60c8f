// Stand-in for Minecraft 1.20.1: a world generation feature (placed on demand; the stand-in generates no terrain).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> f_65731_ = reg("ore", new OreFeature(OreConfiguration.f_67837_));

    protected Feature(Class<FC> configType) {
    }

    private static <F extends Feature<?>> F reg(String id, F feature) {
        ForgeRegistries.FEATURES.register("minecraft:" + id, feature);
        return feature;
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /**
     * Vanilla first asks the level whether it may write at the origin; this stub only checks that
     * the origin lies within build height.
     */
    public boolean m_225028_(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return !level.m_151570_(origin) && m_142674_(new FeaturePlaceContext<>(level, generator, random, origin, config));
    }
}
