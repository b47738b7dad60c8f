// Stand-in for GregTech CEu: the material flags the addon uses.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public final class MaterialFlags {
    public static final MaterialFlag GENERATE_PLATE = new MaterialFlag("generate_plate"), GENERATE_ROD = new MaterialFlag("generate_rod"),
            GENERATE_BOLT_SCREW = new MaterialFlag("generate_bolt_screw"), GENERATE_GEAR = new MaterialFlag("generate_gear"),
            DISABLE_DECOMPOSITION = new MaterialFlag("disable_decomposition");
}
