// Stand-in for Forestry: builds a bee species.
package forestry.api.plugin;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

import java.util.function.Consumer;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IBeeSpeciesBuilder {
    interface IMutationsRegistration {
        IMutationBuilder add(ResourceLocation firstParent, ResourceLocation secondParent, float chance);

        IMutationBuilder get(ResourceLocation firstParent, ResourceLocation secondParent);
    }

    IBeeSpeciesBuilder setBody(TextColor color);
    IBeeSpeciesBuilder setGlint(boolean glint);
    IBeeSpeciesBuilder setSecret(boolean secret);
    IBeeSpeciesBuilder setTemperature(TemperatureType temperature);
    IBeeSpeciesBuilder setHumidity(HumidityType humidity);
    IBeeSpeciesBuilder setGenome(Consumer<IGenomeBuilder> genome);
    IBeeSpeciesBuilder addProduct(ItemStack stack, float chance);
    IBeeSpeciesBuilder addSpecialty(ItemStack stack, float chance);
    IBeeSpeciesBuilder addMutations(Consumer<IMutationsRegistration> mutations);
}
