// Stand-in for TC4 revival API: a block entity on the vis network.
package thaumcraft.api.visnet;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;

public interface VisEndpoint {
    record Key(BlockPos pos, ResourceLocation kind) {}
    Level level();
    Key key();
    boolean valid();
    boolean source();
    int range();
    int drain(Aspect aspect, int requested);
}
