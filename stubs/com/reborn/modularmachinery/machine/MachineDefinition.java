// Stand-in for Modular Machinery Reborn: a machine type, its id and structure.
package com.reborn.modularmachinery.machine;

import net.minecraft.resources.ResourceLocation;

public record MachineDefinition(ResourceLocation id, MachinePattern pattern) {
}
