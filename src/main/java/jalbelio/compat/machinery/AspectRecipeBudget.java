/*
 * Decides whether a machine's aspect ports can cover every AspectRequirement of one recipe phase
 * at a given parallelism, and finds the largest parallelism that covers all three phases.
 * Requirements on the same port kind and aspect tag are summed before comparing with
 * MachineAspectPorts.available, so two requirements sharing one pool are not each checked against
 * the whole pool.
 */
package jalbelio.compat.machinery;

import com.reborn.modularmachinery.machine.HatchCollection;
import com.reborn.modularmachinery.recipe.MachineRecipe;
import com.reborn.modularmachinery.recipe.MachineRequirement;

import java.util.HashMap;
import java.util.Map;

import tc4revival.aspect.Aspect;

import jalbelio.FutureFeatures;

/** Checks whether a machine's aspect ports can cover a recipe's aspect requirements. */
public final class AspectRecipeBudget {
    private AspectRecipeBudget() { }

    private record Key(AspectPort.Kind kind, String aspect) { }

    /**
     * Phase 0 selects start-phase requirements, 1 tick-phase, and any other value finish-phase.
     * Non-aspect requirements are ignored. An aspect requirement fails the whole check if
     * MACHINERY is off or its aspect is unknown, or primal-only and not primal. E.g. needs of 30
     * and 40 on one key are compared as 70.
     */
    public static boolean fits(MachineRecipe recipe, HatchCollection ports,
                               int phase, int parallelism) {
        Map<Key, Long> required = new HashMap<>();
        for (MachineRequirement raw : recipe.requirements()) {
            if (!(raw instanceof AspectRequirement requirement)) continue;
            if (!FutureFeatures.Group.MACHINERY.enabled()) return false;
            if (!switch (phase) {
                case 0 -> requirement.isStartPhase();
                case 1 -> requirement.isTickPhase();
                default -> requirement.isFinishPhase();
            }) continue;
            Aspect aspect = requirement.aspect();
            if (aspect == null) return false;
            Key key = new Key(requirement.portKind(), requirement.aspectTag);
            long total = required.getOrDefault(key, 0L) + requirement.amountFor(parallelism);
            // A negative running total counts as not fitting.
            if (total < 0L || MachineAspectPorts.available(ports, requirement.portKind(), aspect) < total)
                return false;
            required.put(key, total);
        }
        return true;
    }

    /**
     * Without aspect requirements, the ceiling is returned unchanged. Otherwise the search uses
     * the upper midpoint, computed in long, so it always advances; e.g. ceiling 8 where 5 fits and
     * 6 does not tries 4 (low=4), then 6 (high=5), then 5 (low=5) and returns 5. It returns 0 if 1
     * does not fit, and it assumes fitting does not improve at higher parallelism.
     */
    public static int limit(MachineRecipe recipe, HatchCollection ports, int ceiling) {
        if (recipe.requirements().stream().noneMatch(AspectRequirement.class::isInstance)) return ceiling;
        // binary search for the largest parallelism that fits every phase
        int low = 0, high = Math.max(0, ceiling);
        while (low < high) {
            int candidate = low + (int) (((long) high - low + 1L) / 2L);
            if (fits(recipe, ports, 0, candidate) && fits(recipe, ports, 1, candidate)
                    && fits(recipe, ports, 2, candidate)) low = candidate;
            else high = candidate - 1;
        }
        return low;
    }
}
