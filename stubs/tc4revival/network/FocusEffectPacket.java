// Stand-in for TC4 revival: focus visuals sent to a level's players.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record FocusEffectPacket(String kind, Vec3 from, Vec3 to, int color) {
    public static void blockSparkle(ServerLevel level, BlockPos pos, int color) {
        TCNetwork.broadcast(level, new FocusEffectPacket("sparkle", Vec3.m_82512_(pos), Vec3.m_82512_(pos), color));
    }

    public static void nodeZap(ServerLevel level, Vec3 from, Vec3 to) { TCNetwork.broadcast(level, new FocusEffectPacket("zap", from, to, 0xFFFFFF)); }
}
