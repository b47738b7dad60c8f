// Stand-in for GregTech CEu: a material item form; for an ignored material the given items stand in for generated ones.
package com.gregtechceu.gtceu.api.data.tag;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;

import net.minecraft.world.level.ItemLike;

public class TagPrefix {
    public static final TagPrefix ingot = new TagPrefix(), nugget = new TagPrefix(), block = new TagPrefix();
    private final Map<Material, Supplier<ItemLike[]>> ignored = new HashMap<>();

    public void setIgnored(Material material, ItemLike... items) { ignored.put(material, () -> items); }
    public void setIgnored(Material material, Supplier<? extends ItemLike> item) { ignored.put(material, () -> new ItemLike[]{item.get()}); }
    /** The items standing for this form of the material; empty when GTCEu generates its own. */
    public ItemLike[] getIgnored(Material material) { return ignored.getOrDefault(material, () -> new ItemLike[0]).get(); }
}
