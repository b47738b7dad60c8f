// Stand-in for TC4 revival: a player's aspect point pools and warp.
package tc4revival.research;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tc4revival.aspect.Aspect;

public final class PlayerKnowledge {
    public enum WarpKind { PERMANENT, STICKY, TEMPORARY }

    private final Map<Aspect, Integer> pools = new LinkedHashMap<>();
    private final Map<WarpKind, Integer> warp = new EnumMap<>(WarpKind.class);

    public int poolAmount(Aspect aspect) { return pools.getOrDefault(aspect, 0); }
    public short pool(Aspect aspect) { return (short) poolAmount(aspect); }
    public void changePool(Aspect aspect, int delta) { pools.put(aspect, Math.max(0, Math.min(Short.MAX_VALUE, poolAmount(aspect) + delta))); }
    public int warp(WarpKind kind) { return warp.getOrDefault(kind, 0); }
    public void addWarp(WarpKind kind, int amount) { warp.put(kind, Math.max(0, warp(kind) + amount)); }

    PlayerKnowledge copy() {
        PlayerKnowledge copy = new PlayerKnowledge();
        copy.pools.putAll(pools);
        copy.warp.putAll(warp);
        return copy;
    }
}
