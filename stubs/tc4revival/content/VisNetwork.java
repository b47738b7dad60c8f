// Stand-in for TC4 revival: the vis network of each level.
package tc4revival.content;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;

import thaumcraft.api.visnet.VisEndpoint;

public final class VisNetwork {
    private static final Map<Level, Map<VisEndpoint.Key, VisEndpoint>> ENDPOINTS = new WeakHashMap<>();

    public static void register(VisEndpoint endpoint) {
        if (endpoint.level() != null) ENDPOINTS.computeIfAbsent(endpoint.level(), level -> new LinkedHashMap<>()).put(endpoint.key(), endpoint);
    }

    public static void unregister(VisEndpoint endpoint) {
        Map<VisEndpoint.Key, VisEndpoint> known = ENDPOINTS.get(endpoint.level());
        if (known != null) known.remove(endpoint.key(), endpoint);
    }

    public static int drain(Level level, BlockPos pos, Aspect aspect, int amount) {
        Map<VisEndpoint.Key, VisEndpoint> known = ENDPOINTS.get(level);
        if (known == null || aspect == null || amount <= 0) return 0;
        known.values().removeIf(endpoint -> !endpoint.valid());
        List<VisEndpoint> sources = known.values().stream().filter(endpoint -> endpoint.source() && endpoint.key().pos().m_123331_(pos) <= endpoint.range() * endpoint.range())
                .sorted(Comparator.comparingDouble(endpoint -> endpoint.key().pos().m_123331_(pos))).toList();
        int drained = 0;
        for (VisEndpoint source : sources) {
            if (drained >= amount) break;
            drained += source.drain(aspect, amount - drained);
        }
        return drained;
    }
}
