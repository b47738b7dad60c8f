// Stand-in for TC4 revival API: the legacy entry to the vis network.
package thaumcraft.api.visnet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import tc4revival.content.VisNetwork;

import thaumcraft.api.aspects.Aspect;

public final class VisNetHandler {
    public static void register(VisEndpoint endpoint) { VisNetwork.register(endpoint); }
    public static void unregister(VisEndpoint endpoint) { VisNetwork.unregister(endpoint); }

    public static int drainVis(Level level, BlockPos pos, Aspect aspect, int amount) {
        return aspect == null ? 0 : VisNetwork.drain(level, pos, aspect.unwrap(), amount);
    }
}
