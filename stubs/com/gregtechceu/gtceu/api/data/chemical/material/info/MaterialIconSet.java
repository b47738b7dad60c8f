// Stand-in for GregTech CEu: the texture set of a material.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public record MaterialIconSet(String name) {
    public static final MaterialIconSet METALLIC = new MaterialIconSet("metallic");
}
