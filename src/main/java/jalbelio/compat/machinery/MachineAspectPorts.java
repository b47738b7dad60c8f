/*
 * Keeps, for each machine hatch collection, a position-sorted list of the non-bridge AspectPorts
 * found in the machine's pattern, then totals what those ports can supply or take and moves
 * aspects through them. A collection has no ports until collect has run for it, so available
 * returns 0 and transfer fails for any positive amount. The map is weak-keyed and synchronized, so
 * an entry lasts only as long as its collection is reachable elsewhere.
 */
package jalbelio.compat.machinery;

import com.reborn.modularmachinery.machine.HatchCollection;
import com.reborn.modularmachinery.machine.MachineDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;

/** Tracks the aspect ports found in each machine's hatch collection. */
public final class MachineAspectPorts {
    private static final Map<HatchCollection, List<AspectPort>> PORTS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private MachineAspectPorts() { }

    /**
     * Each pattern offset is added to origin, and only loaded positions holding a non-bridge port
     * are kept. The sort fixes the order in which transfer fills ports; each call replaces the
     * earlier list for the collection.
     */
    public static void collect(HatchCollection collection, Level level,
                               BlockPos origin, MachineDefinition definition) {
        if (definition == null || collection == HatchCollection.EMPTY) return;
        List<AspectPort> ports = new ArrayList<>();
        for (BlockPos offset : definition.pattern().positions().keySet()) {
            BlockPos position = origin.m_121955_(offset);
            if (level.m_46805_(position) && level.m_7702_(position) instanceof AspectPort port
                    && port.kind() != AspectPort.Kind.BRIDGE) ports.add(port);
        }
        ports.sort(Comparator.comparing(BlockEntity::m_58899_));
        PORTS.put(collection, List.copyOf(ports));
    }

    /**
     * Every call re-checks each port, so broken or replaced ports, or ones whose position fails
     * m_46805_, drop out until the next collect.
     */
    private static List<AspectPort> matching(HatchCollection collection, AspectPort.Kind kind) {
        return PORTS.getOrDefault(collection, List.of()).stream()
                .filter(port -> !port.m_58901_() && port.kind() == kind
                        && port.m_58904_() != null && port.m_58904_().m_46805_(port.m_58899_())
                        && port.m_58904_().m_7702_(port.m_58899_()) == port)
                .toList();
    }

    /**
     * Input kinds sum stored amounts and output kinds sum free space; e.g. two 64-capacity outputs
     * holding 10 and 64 of an aspect give 54.
     */
    public static long available(HatchCollection collection, AspectPort.Kind kind, Aspect aspect) {
        if (aspect == null) return 0L;
        long amount = 0L;
        for (AspectPort port : matching(collection, kind))
            amount += kind.input() ? port.amount(aspect) : port.space(aspect);
        return amount;
    }

    /**
     * It refuses when the total available is short, then walks ports in position order, extracting
     * or inserting until the amount reaches zero; e.g. 100 from inputs holding 60 and 70 takes 60
     * and then 40. Each call is capped at Integer.MAX_VALUE.
     */
    public static boolean transfer(HatchCollection collection, AspectPort.Kind kind,
                                   Aspect aspect, long amount) {
        if (amount < 0L || aspect == null || available(collection, kind, aspect) < amount) return false;
        for (AspectPort port : matching(collection, kind)) {
            int moved = (int) Math.min(Integer.MAX_VALUE, amount);
            amount -= kind.input()
                    ? port.extract(aspect, moved, false)
                    : port.insert(aspect, moved, false);
            if (amount == 0L) return true;
        }
        return amount == 0L;
    }
}
