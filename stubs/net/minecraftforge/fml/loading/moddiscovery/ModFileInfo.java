// Stand-in for Forge 47: one mod file found at launch.
package net.minecraftforge.fml.loading.moddiscovery;

public record ModFileInfo(String modid) {
}
