// Stand-in for Forestry: a plugin found through ServiceLoader.
package forestry.api.plugin;

import net.minecraft.resources.ResourceLocation;

public interface IForestryPlugin {
    ResourceLocation id();
    default boolean shouldLoad() { return true; }
    default void registerGenetics(IGeneticRegistration genetics) { }
    default void registerApiculture(IApicultureRegistration apiculture) { }
}
