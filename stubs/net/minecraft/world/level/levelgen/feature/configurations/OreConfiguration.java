// Stand-in for Minecraft 1.20.1: an ore vein's settings (what it replaces, with what, how many blocks).
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreConfiguration implements FeatureConfiguration {
    /** Stands for the config codec: the stand-in's features only need the config type. */
    public static final Class<OreConfiguration> f_67837_ = OreConfiguration.class;
    public final RuleTest target;
    public final BlockState state;
    public final int f_67839_;

    public OreConfiguration(RuleTest target, BlockState state, int size) {
        this.target = target;
        this.state = state;
        this.f_67839_ = size;
    }
}
