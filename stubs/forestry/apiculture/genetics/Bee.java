// Stand-in for Forestry: a bee; it produces, ages and breeds.
package forestry.apiculture.genetics;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.items.ItemBeeGE;
import forestry.apiimpl.ForestryApi;
import forestry.core.genetics.Genome;
import forestry.core.genetics.MutationManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class Bee implements IIndividual {
    private final BeeSpecies species;
    private BeeSpecies mate;
    private int health;

    public Bee(BeeSpecies species) {
        this.species = mate = species;
        health = getMaxHealth();
    }

    public Genome getGenome() { return species.genome; }
    @Override public BeeSpecies getSpecies() { return species; }
    /**
     * Here this is the active species; Forestry returns the species of the genome's inactive
     * allele.
     */
    @Override public BeeSpecies getInactiveSpecies() { return species; }
    public void mate(BeeSpecies drone) { mate = drone; }
    public int getHealth() { return health; }
    public int getMaxHealth() { return species.genome.getActiveValue(BeeChromosomes.LIFESPAN); }

    public static Vec3i getAdjustedTerritory(IGenome genome, IBeeModifier modifier) {
        return modifier.modifyTerritory(genome, genome.getActiveValue(BeeChromosomes.TERRITORY));
    }

    public List<ItemStack> produceStacks(IBeeHousing housing) {
        float speed = ForestryApi.INSTANCE.createBeeHousingModifier(housing).modifyProductionSpeed(getGenome(), getGenome().getActiveValue(BeeChromosomes.SPEED));
        List<BeeSpecies.Product> rolled = new ArrayList<>(species.products);
        if (housing.getTemperature() == species.temperature && housing.getHumidity() == species.humidity) rolled.addAll(species.specialties);
        List<ItemStack> stacks = new ArrayList<>();
        for (var product : rolled) if (housing.getWorldObj().f_46441_.m_188501_() < product.chance() * speed) stacks.add(product.stack().m_41777_());
        return stacks;
    }

    public boolean age(IBeeHousing housing) {
        float aging = ForestryApi.INSTANCE.createBeeHousingModifier(housing).modifyAging(getGenome(), mate.genome, 1F);
        health -= (int) aging + (housing.getWorldObj().f_46441_.m_188501_() < aging % 1F ? 1 : 0);
        return health > 0;
    }

    // Each child is a mutation of queen and mate if one comes up, else like one of them.
    public List<ItemStack> spawnOffspring(IBeeHousing housing) {
        IBeeModifier modifier = ForestryApi.INSTANCE.createBeeHousingModifier(housing);
        RandomSource random = housing.getWorldObj().f_46441_;
        BeeSpecies other = mate;
        List<ItemStack> offspring = new ArrayList<>();
        for (int i = -1; i < getGenome().getActiveValue(BeeChromosomes.FERTILITY); i++) {
            // Forestry crosses the parents' genomes chromosome by chromosome; this stub gives each
            // child one parent's whole species by a coin flip, unless a mutation replaces it.
            BeeSpecies child = random.m_188499_() ? species : other;
            for (IMutation<IBeeSpecies> mutation : ForestryApi.MUTATIONS.getCombinations(species, other)) {
                float chance = ((MutationManager.Mutation<IBeeSpecies>) mutation).chance(housing.getWorldObj(), housing.getCoordinates(), species.genome, other.genome, housing);
                if (random.m_188501_() < modifier.modifyMutationChance(species.genome, other.genome, mutation, chance)) {
                    child = (BeeSpecies) mutation.getResult();
                    break;
                }
            }
            offspring.add(ItemBeeGE.stack(new Bee(child), i < 0 ? ItemBeeGE.Type.PRINCESS : ItemBeeGE.Type.DRONE));
        }
        return offspring;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Species", species.id.toString());
        tag.m_128359_("Mate", mate.id.toString());
        tag.m_128405_("Health", health);
        return tag;
    }

    public static Bee load(CompoundTag tag) {
        Bee bee = new Bee(ForestryApi.SPECIES.get(new ResourceLocation(tag.m_128461_("Species"))));
        bee.mate = ForestryApi.SPECIES.get(new ResourceLocation(tag.m_128461_("Mate")));
        bee.health = tag.m_128451_("Health");
        return bee;
    }
}
