// Stand-in for Modular Machinery Reborn: the hatches a formed machine collected (its own hatch kinds are not simulated).
package com.reborn.modularmachinery.machine;

public class HatchCollection {
    public static final HatchCollection EMPTY = new HatchCollection();
}
