// Stand-in for TC4 revival: the essentia trail drawn from a source to a device.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public record EssentiaSourcePacket(BlockPos from, BlockPos to, int color) {
    public static void send(ServerLevel level, BlockPos from, BlockPos to, int color) { TCNetwork.broadcast(level, new EssentiaSourcePacket(from, to, color)); }
}
