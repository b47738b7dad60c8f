// Stand-in for Minecraft 1.20.1 with Forge: the loaded models, one stand-in model per location.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    public record Model(ResourceLocation location) implements BakedModel {}

    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /**
     * An unknown location gets a new model here, while Minecraft returns its missing model.
     */
    public BakedModel getModel(ResourceLocation location) { return models.computeIfAbsent(location, Model::new); }
}
