// Stand-in for Tinkers' Construct: a named hook with the behaviour used when a module does not implement it.
package slimeknights.tconstruct.library.module;

import net.minecraft.resources.ResourceLocation;

public record ModuleHook<T>(ResourceLocation getName, T getDefaultInstance) {
}
