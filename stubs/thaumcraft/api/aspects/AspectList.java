// Stand-in for TC4 revival API: the legacy aspect list.
package thaumcraft.api.aspects;

import tc4revival.aspect.AspectAmounts;

public final class AspectList {
    private final AspectAmounts amounts;

    private AspectList(AspectAmounts amounts) { this.amounts = amounts; }
    public static AspectList from(AspectAmounts amounts) { return new AspectList(amounts.copy()); }
    public AspectAmounts unwrap() { return amounts.copy(); }
}
