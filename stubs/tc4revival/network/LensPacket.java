// Stand-in for TC4 revival: what the scanning lens shows.
package tc4revival.network;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;

public record LensPacket(ResourceLocation dimension, Component name, List<Aspect> aspects, Component detail) {}
