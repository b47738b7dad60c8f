// Stand-in for Minecraft 1.20.1: read access to a level (loaded chunks, build height, biomes).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    boolean m_46805_(BlockPos pos);

    Holder<Biome> m_204166_(BlockPos pos);

    int m_141937_();

    int m_141928_();

    default int m_151558_() { return m_141937_() + m_141928_(); }

    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }

    default boolean m_151570_(BlockPos pos) { return m_151562_(pos.m_123342_()); }

    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    boolean m_45772_(AABB box);

    boolean m_45786_(Entity entity);

    boolean m_46855_(AABB box);
}
