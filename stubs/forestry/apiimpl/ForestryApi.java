// Stand-in for Forestry: its registries, filled by the plugins.
package forestry.apiimpl;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.hives.IHiveDefinition;
import forestry.api.apiculture.hives.IHiveGen;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.IHiveBuilder;
import forestry.apiculture.genetics.BeeSpecies;
import forestry.core.genetics.MutationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

public final class ForestryApi implements IForestryApi, IApicultureRegistration {
    public static final ForestryApi INSTANCE = new ForestryApi();
    public static final Map<String, String> TAXA = new HashMap<>();
    public static final Map<ResourceLocation, BeeSpecies> SPECIES = new HashMap<>();
    public static final Map<ResourceLocation, IBeeEffect> EFFECTS = new HashMap<>();
    public static final Map<ResourceLocation, IFlowerType> FLOWERS = new HashMap<>();
    public static final Map<ResourceLocation, Hive> HIVES = new HashMap<>();
    public static final MutationManager<IBeeSpecies> MUTATIONS = new MutationManager<>();
    private static final List<Map.Entry<ResourceLocation, Consumer<IBeeSpeciesBuilder>>> EDITS = new ArrayList<>();
    // Plugins of mods whose service files can't share this one class path, handed over as the mods are built.
    public static final List<IForestryPlugin> PLUGINS = new ArrayList<>();

    public record Drop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extras) { }
    public static final class Hive implements IHiveBuilder {
        public final IHiveDefinition definition;
        public final List<Drop> drops = new ArrayList<>();
        public float chance;

        Hive(IHiveDefinition definition) { this.definition = definition; chance = definition.getGenChance(); }

        @Override public IHiveBuilder addDrop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extras) {
            drops.add(new Drop(chance, species, extras));
            return this;
        }

        @Override public IHiveBuilder setGenerationChance(float value) { chance = value; return this; }

        // Forestry's hive decoration of one column: the biome, the chance (in percent), then the hive's own placement rules.
        public BlockPos generate(WorldGenLevel level, RandomSource random, int x, int z) {
            IHiveGen gen = definition.getHiveGen();
            if (!definition.isGoodBiome(level.m_204166_(new BlockPos(x, 64, z))) || random.m_188501_() * 100F >= chance) return null;
            BlockPos pos = gen.getPosForHive(level, x, z);
            if (pos == null || !gen.canReplace(level.m_8055_(pos), level, pos) || !gen.isValidLocation(level, pos)) return null;
            level.m_7731_(pos, definition.getBlockState(), 2);
            gen.postGen(level, random, pos);
            return pos;
        }
    }

    // Forestry's own content, then the plugins'.
    public static void load() {
        TAXA.put("apis", "apidae");
        INSTANCE.registerBeeEffect(new ResourceLocation("forestry", "effect_none"), (genome, storage, housing) -> storage);
        TagKey<Block> flowers = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("flowers"));
        INSTANCE.registerFlowerType(new ResourceLocation("forestry", "flowers_vanilla"), (level, pos) -> level.m_8055_(pos).m_204336_(flowers));
        for (String name : List.of("forest", "meadows", "modest", "wintry", "tropical", "marshy", "common", "cultivated", "valiant", "steadfast")) {
            INSTANCE.registerSpecies(new ResourceLocation("forestry", "bee_" + name), "apis", name, true, TextColor.m_131266_(0xFFD700));
        }
        List<IForestryPlugin> plugins = new ArrayList<>(PLUGINS);
        ServiceLoader.load(IForestryPlugin.class).forEach(plugins::add);
        plugins.removeIf(plugin -> !plugin.shouldLoad());
        plugins.forEach(plugin -> plugin.registerGenetics((parent, name) -> TAXA.put(name, parent)));
        plugins.forEach(plugin -> plugin.registerApiculture(INSTANCE));
        EDITS.forEach(edit -> { if (SPECIES.containsKey(edit.getKey())) edit.getValue().accept(SPECIES.get(edit.getKey())); });
        for (BeeSpecies species : SPECIES.values()) species.genomeEdits.forEach(edit -> edit.accept(species.genome));
        for (BeeSpecies result : SPECIES.values()) for (var entry : result.entries) {
            BeeSpecies first = SPECIES.get(entry.first()), second = SPECIES.get(entry.second());
            if (first != null && second != null) MUTATIONS.mutations.add(new MutationManager.Mutation<>(first, second, result, entry.chance(), entry.conditions()));
        }
    }

    @SuppressWarnings("unchecked")
    public static <V> V lookup(IChromosome<V> chromosome, ResourceLocation id) {
        return (V) (chromosome == BeeChromosomes.EFFECT ? EFFECTS : chromosome == BeeChromosomes.FLOWER_TYPE ? FLOWERS : SPECIES).get(id);
    }

    /**
     * The genus, Latin name, dominance and outline colour are ignored and only a bare species is
     * stored, whereas Forestry keeps them on the species it builds.
     */
    @Override
    public IBeeSpeciesBuilder registerSpecies(ResourceLocation id, String genus, String latin, boolean dominant, TextColor outline) {
        SPECIES.put(id, new BeeSpecies(id));
        return SPECIES.get(id);
    }

    @Override public void modifySpecies(ResourceLocation id, Consumer<IBeeSpeciesBuilder> edit) { EDITS.add(Map.entry(id, edit)); }
    @Override public void registerFlowerType(ResourceLocation id, IFlowerType type) { FLOWERS.put(id, type); }
    @Override public void registerBeeEffect(ResourceLocation id, IBeeEffect effect) { EFFECTS.put(id, effect); }

    @Override public IHiveBuilder registerHive(ResourceLocation id, IHiveDefinition definition) {
        HIVES.put(id, new Hive(definition));
        return HIVES.get(id);
    }

    @Override public IForestryApi getHiveManager() { return this; }

    @Override
    public IBeeModifier createBeeHousingModifier(IBeeHousing housing) {
        var all = housing.getBeeModifiers();
        return new IBeeModifier() {
            @Override public Vec3i modifyTerritory(IGenome g, Vec3i v) { for (var m : all) v = m.modifyTerritory(g, v); return v; }
            @Override public float modifyMutationChance(IGenome g, IGenome p, IMutation<IBeeSpecies> x, float v) {
                for (var m : all) v = m.modifyMutationChance(g, p, x, v);
                return v;
            }
            @Override public float modifyAging(IGenome g, IGenome p, float v) { for (var m : all) v = m.modifyAging(g, p, v); return v; }
            @Override public float modifyProductionSpeed(IGenome g, float v) { for (var m : all) v = m.modifyProductionSpeed(g, v); return v; }
            @Override public float modifyGeneticDecay(IGenome g, float v) { for (var m : all) v = m.modifyGeneticDecay(g, v); return v; }
        };
    }
}
