// Stand-in for Forestry: apiculture registration.
package forestry.api.plugin;

import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.apiculture.hives.IHiveDefinition;

import java.util.function.Consumer;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public interface IApicultureRegistration {
    IBeeSpeciesBuilder registerSpecies(ResourceLocation id, String genus, String species, boolean dominant, TextColor outline);
    void modifySpecies(ResourceLocation id, Consumer<IBeeSpeciesBuilder> action);
    void registerFlowerType(ResourceLocation id, IFlowerType type);
    void registerBeeEffect(ResourceLocation id, IBeeEffect effect);
    IHiveBuilder registerHive(ResourceLocation id, IHiveDefinition definition);
}
