// Stand-in for Forestry: a hive's drops and chance.
package forestry.api.plugin;

import forestry.api.genetics.alleles.Allele;
import forestry.api.genetics.alleles.IChromosome;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IHiveBuilder {
    IHiveBuilder addDrop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extras);
    /**
     * These overloads ignore ignobleShare and alleles, which Forestry applies to the bees a hive
     * drops.
     */
    default IHiveBuilder addDrop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extras, float ignobleShare) {
        return addDrop(chance, species, extras);
    }

    default IHiveBuilder addDrop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extras, float ignobleShare,
                                 Map<IChromosome<?>, Allele<?>> alleles) {
        return addDrop(chance, species, extras);
    }

    IHiveBuilder setGenerationChance(float chance);
}
