// Stand-in for TC4 revival API: the legacy aspect handle.
package thaumcraft.api.aspects;

import tc4revival.aspect.TCAspects;

public record Aspect(String tag) {
    public static final Aspect WATER = new Aspect("aqua"), ENTROPY = new Aspect("perditio"), AIR = new Aspect("aer");

    public static Aspect getAspect(String tag) { return TCAspects.catalog().find(tag).map(aspect -> new Aspect(aspect.tag())).orElse(null); }
    public tc4revival.aspect.Aspect unwrap() { return TCAspects.catalog().find(tag).orElse(null); }
}
