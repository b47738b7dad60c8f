// Stand-in for TC4 revival: scan outcomes and rewarded aspect points.
package tc4revival.research;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;

import tc4revival.aspect.Aspect;

public final class ScanRules {
    public enum Status { SUCCESS, FAILED }

    public record Reward(Aspect aspect, int gained, int total, boolean bonus) {}
    public record Result(Status status, Optional<Component> target, List<Reward> rewards) {}

}
