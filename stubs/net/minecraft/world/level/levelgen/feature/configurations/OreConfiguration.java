// Stand-in for Minecraft 1.20.1: an ore vein's settings (which blocks it replaces, each with what, how many blocks).
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreConfiguration implements FeatureConfiguration {
    /** Stands for the config codec: the stand-in's features only need the config type. */
    public static final Class<OreConfiguration> f_67837_ = OreConfiguration.class;
    public final List<TargetBlockState> f_161005_;
    public final int f_67839_;

    public OreConfiguration(List<TargetBlockState> targets, int size) {
        this.f_161005_ = List.copyOf(targets);
        this.f_67839_ = size;
    }

    public OreConfiguration(RuleTest target, BlockState state, int size) { this(List.of(new TargetBlockState(target, state)), size); }

    public record TargetBlockState(RuleTest target, BlockState state) {
    }
}
