// Stand-in for Forestry: a bee species and its builder.
package forestry.apiculture.genetics;

import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.api.plugin.IGenomeBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.core.genetics.Genome;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class BeeSpecies extends MutationsRegistration implements IBeeSpecies, IBeeSpeciesBuilder {
    public record Product(ItemStack stack, float chance) { }

    public final ResourceLocation id;
    public TemperatureType temperature = TemperatureType.NORMAL;
    public HumidityType humidity = HumidityType.NORMAL;
    public final List<Product> products = new ArrayList<>(), specialties = new ArrayList<>();
    public final List<Consumer<IGenomeBuilder>> genomeEdits = new ArrayList<>();
    public final Genome genome;

    public BeeSpecies(ResourceLocation id) {
        super(id);
        this.id = id;
        genome = new Genome(id);
    }

    /**
     * These three ignore their values here; Forestry's species builder records the body color,
     * glint and secret flag.
     */
    @Override public IBeeSpeciesBuilder setBody(TextColor color) { return this; }
    @Override public IBeeSpeciesBuilder setGlint(boolean value) { return this; }
    @Override public IBeeSpeciesBuilder setSecret(boolean value) { return this; }
    @Override public IBeeSpeciesBuilder setTemperature(TemperatureType value) { temperature = value; return this; }
    @Override public IBeeSpeciesBuilder setHumidity(HumidityType value) { humidity = value; return this; }
    @Override public IBeeSpeciesBuilder setGenome(Consumer<IGenomeBuilder> edit) { genomeEdits.add(edit); return this; }
    @Override public IBeeSpeciesBuilder addProduct(ItemStack stack, float chance) { products.add(new Product(stack, chance)); return this; }
    @Override public IBeeSpeciesBuilder addSpecialty(ItemStack stack, float chance) { specialties.add(new Product(stack, chance)); return this; }
    @Override public IBeeSpeciesBuilder addMutations(Consumer<IMutationsRegistration> edit) { edit.accept(this); return this; }
    @Override public ResourceLocation id() { return id; }
}
