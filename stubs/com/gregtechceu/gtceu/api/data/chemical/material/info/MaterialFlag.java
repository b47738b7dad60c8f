// Stand-in for GregTech CEu: a flag changing what is generated for a material.
package com.gregtechceu.gtceu.api.data.chemical.material.info;

public record MaterialFlag(String name) {
}
