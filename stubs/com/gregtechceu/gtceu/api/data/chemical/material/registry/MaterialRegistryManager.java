// Stand-in for GregTech CEu: the material registries, one per mod; materials can only be registered while they are open.
package com.gregtechceu.gtceu.api.data.chemical.material.registry;

import java.util.HashMap;
import java.util.Map;

import com.gregtechceu.gtceu.api.data.chemical.material.Material;

import net.minecraft.resources.ResourceLocation;

public class MaterialRegistryManager {
    private final Map<String, Map<ResourceLocation, Material>> registries = new HashMap<>();
    private boolean frozen;

    public void createRegistry(String modid) {
        if (frozen || registries.putIfAbsent(modid, new HashMap<>()) != null) throw new IllegalStateException("Cannot create material registry " + modid);
    }

    public void register(Material material) {
        var registry = registries.get(material.getResourceLocation().m_135827_());
        if (frozen || registry == null) throw new IllegalStateException("No open material registry for " + material.getResourceLocation());
        registry.put(material.getResourceLocation(), material);
    }

    public void freeze() { frozen = true; }

    public Material getMaterial(ResourceLocation id) {
        var registry = registries.get(id.m_135827_());
        return registry == null ? null : registry.get(id);
    }
}
