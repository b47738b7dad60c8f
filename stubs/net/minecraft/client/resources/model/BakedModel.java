// Stand-in for Minecraft 1.20.1: a baked model (models are not baked here; they only name where they come from).
package net.minecraft.client.resources.model;

public interface BakedModel {}
