// Stand-in for GregTech CEu: a material (id, name, colour, icon set, flags, whether it has an ingot).
package com.gregtechceu.gtceu.api.data.chemical.material;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialFlag;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconSet;

import net.minecraft.resources.ResourceLocation;

public class Material {
    private final ResourceLocation id;
    private String langValue;
    private boolean ingot;
    private int color = 0xFFFFFF;
    private MaterialIconSet iconSet;
    private final Set<MaterialFlag> flags = new HashSet<>();

    private Material(ResourceLocation id) { this.id = id; }
    public ResourceLocation getResourceLocation() { return id; }
    public String getDefaultTranslation() { return langValue; }
    public boolean hasIngot() { return ingot; }
    public int getMaterialRGB() { return color; }
    public MaterialIconSet getMaterialIconSet() { return iconSet; }
    public boolean hasFlag(MaterialFlag flag) { return flags.contains(flag); }

    public static class Builder {
        private final Material material;

        public Builder(ResourceLocation id) { material = new Material(id); }

        public Builder langValue(String name) {
            material.langValue = name;
            return this;
        }

        public Builder ingot() {
            material.ingot = true;
            return this;
        }

        public Builder color(int rgb) {
            material.color = rgb;
            return this;
        }

        public Builder iconSet(MaterialIconSet set) {
            material.iconSet = set;
            return this;
        }

        public Builder flags(MaterialFlag... added) {
            material.flags.addAll(List.of(added));
            return this;
        }

        public Material buildAndRegister() {
            GTCEuAPI.materialManager.register(material);
            return material;
        }
    }
}
