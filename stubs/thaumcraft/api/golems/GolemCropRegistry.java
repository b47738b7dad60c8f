// Stand-in for TC4 revival API: crop rules for harvesting golems, and a golem's harvest of one crop by them.
package thaumcraft.api.golems;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.util.ExtensionRegistry;

public final class GolemCropRegistry {
    public interface Rule {
        boolean matches(BlockState state);
        boolean mature(ServerLevel level, BlockPos pos, BlockState state);
        boolean harvest(Context context);
    }

    public record Context(ServerLevel level, BlockPos pos, BlockState original, boolean replant) {
        public boolean loaded(BlockPos at) { return level.m_46805_(at); }

        public boolean breakBlock(BlockPos at, boolean drop) { return level.m_46961_(at, drop); }

        public boolean place(BlockPos at, BlockState state) { return level.m_7731_(at, state, 3); }
    }

    public static final ExtensionRegistry<Rule> RULES = new ExtensionRegistry<>();

    public static void register(ResourceLocation id, int priority, Rule rule) { RULES.register(id.toString(), priority, rule); }

    /** A harvesting golem at a crop: the first rule (by priority) matching the block decides; false when none does or it is unripe. */
    public static boolean harvest(ServerLevel level, BlockPos pos, boolean replant) {
        BlockState state = level.m_8055_(pos);
        for (var entry : RULES.entries()) {
            if (entry.value().matches(state)) return entry.value().mature(level, pos, state) && entry.value().harvest(new Context(level, pos, state, replant));
        }
        return false;
    }
}
