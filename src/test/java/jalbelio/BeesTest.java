/*
 * Checks the Forestry bee content in a running server level: tools, frames, registration of
 * species and effects, mutation conditions, hives, node and area effects, vis providers, the
 * apiary screen, rendering and tints, and how turning off the FORESTRY_BEES group empties outputs.
 * Static helpers place a MagicApiary with an optional queen, resolve species by short or full
 * name, read the four housing modifiers and run a named effect directly. The tests build on these
 * helpers at separate coordinates.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.genetics.Bee;
import forestry.apiculture.genetics.BeeSpecies;
import forestry.apiculture.items.ItemBeeGE;
import forestry.apiimpl.ForestryApi;
import forestry.core.genetics.EffectData;
import forestry.core.genetics.MutationManager;
import forestry.factory.tiles.TileCentrifuge;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.WispEntity;

import thaumcraft.api.visnet.VisEndpoint;
import thaumcraft.api.visnet.VisNetHandler;

import jalbelio.FutureFeatures.Group;
import jalbelio.client.MagicApiaryScreen;
import jalbelio.client.VisAuraRenderer;
import jalbelio.compat.bees.BeeAuraContent;
import jalbelio.compat.bees.MagicApiary;
import jalbelio.compat.bees.MagicBeeProducts;
import jalbelio.compat.bees.ThaumicBeeMutations;

class BeesTest {
    static final ServerLevel LEVEL = Game.level();

    /**
     * A name with a colon is a full species id; any other name, such as tc_air, is mapped to its
     * id by ThaumicBeeMutations.parent.
     */
    static BeeSpecies species(String name) {
        return ForestryApi.SPECIES.get(name.contains(":") ? new ResourceLocation(name) : ThaumicBeeMutations.parent(name));
    }
    static Item item(String name) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("jalbelio", name)); }
    static BlockState block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)).m_49966_(); }
    /**
     * Each tick runs the level's m_8793_ with a supplier that always returns true.
     */
    static void tick(int ticks) { IntStream.range(0, ticks).forEach(tick -> LEVEL.m_8793_(() -> true)); }

    /**
     * Places the apiary block and casts its block entity. Given a queen name, a queen of that
     * species goes in slot 0; with null the housing stays empty.
     */
    static MagicApiary apiary(BlockPos pos, String queen) {
        LEVEL.m_46597_(pos, BeeAuraContent.APIARY.get().m_49966_());
        MagicApiary apiary = (MagicApiary) LEVEL.m_7702_(pos);
        if (queen != null) apiary.m_6836_(0, ItemBeeGE.stack(new Bee(species(queen)), ItemBeeGE.Type.QUEEN));
        return apiary;
    }

    /**
     * Four values in a fixed order: production speed, aging, mutation chance and genetic decay.
     * Each is the modifier applied to 1 with null genomes, so each reads as a plain multiplier.
     */
    static float[] effects(MagicApiary housing) {
        var modifier = ForestryApi.INSTANCE.createBeeHousingModifier(housing);
        return new float[] {modifier.modifyProductionSpeed(null, 1), modifier.modifyAging(null, null, 1),
                modifier.modifyMutationChance(null, null, null, 1), modifier.modifyGeneticDecay(null, 1)};
    }

    @Test
    void thaumiumToolsDigTheirTagsFasterAndMendWithRepair() {
        var player = Game.player("bees_tools");
        // Speeds come out tool by tool, then target by target: scoop on hive, scoop on leaves,
        // grafter on hive, grafter on leaves.
        var tools = Stream.of("thaumium_scoop", "thaumium_grafter").map(tool -> new ItemStack(item(tool))).toList();
        var speeds = tools.stream().flatMap(tool -> Stream.of("jalbelio:bee_hive_deep", "minecraft:oak_leaves").map(target -> {
            player.m_21008_(InteractionHand.MAIN_HAND, tool);
            return player.getDigSpeed(block(target), BlockPos.f_121853_);
        })).toList();
        var repair = new CompoundTag();
        repair.m_128359_("id", "thaumcraft:repair");
        repair.m_128405_("lvl", 2);
        for (ItemStack tool : tools) {
            // Each tool gets a fresh Enchantments list holding repair at level 2, and m_41721_ is
            // given 5, the value the later check expects to fall to 3.
            tool.m_41784_().m_128365_("Enchantments", new ListTag());
            tool.m_41783_().m_128437_("Enchantments", 10).add(repair);
            tool.m_41721_(5);
        }
        assertEquals(List.of(4.8F, 1F, 1F, 4.8F), speeds);
        // Only the scoop goes into the inventory list. The grafter is still in the main hand from
        // the last speed lookup, so both tools are on the player during the 40 ticks.
        player.m_150109_().f_35974_.set(1, tools.get(0));
        tick(40);
        assertEquals(List.of(3, 3), tools.stream().map(ItemStack::m_41773_).toList());
    }

    @Test
    void magicFramesChangeTheirHousingWhileBeesAreOn() {
        var apiary = apiary(new BlockPos(9010, 64, 0), null);
        var bare = effects(apiary);
        apiary.m_6836_(9, new ItemStack(item("bee_frame_gentle")));
        // A gentle frame in slot 9 scales production by 1.4, divides aging by 1.5, scales mutation
        // by 0.7 and scales decay by 0.01, all relative to the empty housing. With the group off,
        // the values equal the bare ones.
        assertArrayEquals(new float[] {1.4F * bare[0], bare[1] / 1.5F, 0.7F * bare[2], 0.01F * bare[3]}, effects(apiary), 1e-5F);
        assertArrayEquals(bare, Game.with(Group.FORESTRY_BEES, false, () -> effects(apiary)), 1e-5F);
    }

    @Test
    void thePluginRegistersSpeciesEffectsAndFlowers() {
        // Counts only ids in the jalbelio namespace: 18 effects and 39 species.
        assertEquals(List.of(18L, 39L), Stream.of(ForestryApi.EFFECTS, ForestryApi.SPECIES)
                .map(map -> map.keySet().stream().filter(id -> id.m_135827_().equals("jalbelio")).count()).toList());
        var pos = new BlockPos(9030, 64, 0);
        // tc_nexus carries the aura-node flower type and tc_air the ordinary one, matching the
        // node flag in ThaumicBeeSpecies.
        var nodes = species("tc_nexus").genome.getActiveValue(BeeChromosomes.FLOWER_TYPE);
        var plants = species("tc_air").genome.getActiveValue(BeeChromosomes.FLOWER_TYPE);
        LEVEL.m_46597_(pos, block("thaumcraft:aura_node"));
        assertTrue(nodes.isAcceptableFlower(LEVEL, pos));
        // A block is set below and pos is cleared so the air flower type has a spot to plant in;
        // it must then place shimmerleaf and accept it.
        LEVEL.m_46597_(pos.m_7495_(), Blocks.f_50493_.m_49966_());
        LEVEL.m_46597_(pos, Blocks.f_50016_.m_49966_());
        assertTrue(plants.plantRandomFlower(LEVEL, pos, List.of()) && plants.isAcceptableFlower(LEVEL, pos));
        assertEquals(block("thaumcraft:shimmerleaf"), LEVEL.m_8055_(pos));
    }

    static List<Float> chances(MagicApiary housing) {
        // Each string lists parent, parent, then the expected result. The last row mixes in a full
        // Forestry id.
        return Stream.of("windy windy tc_air", "supernatural ethereal windy", "skulking mysterious bigbad", "iron tc_taint tc_void",
                "forestry:bee_common skulking beef").map(names -> {
            List<BeeSpecies> bees = Stream.of(names.split(" ")).map(BeesTest::species).toList();
            // orElseThrow fails the test when no combination of the two parents yields the named
            // result.
            var mutation = (MutationManager.Mutation<IBeeSpecies>) ForestryApi.MUTATIONS.getCombinations(bees.get(0), bees.get(1)).stream()
                    .filter(found -> found.getResult() == bees.get(2)).findFirst().orElseThrow();
            return mutation.chance(LEVEL, housing.getCoordinates(), bees.get(0).genome, bees.get(1).genome, housing);
        }).toList();
    }

    static void magical(BlockPos pos, boolean magical) {
        var forest = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("thaumcraft:magical_forest"));
        // Switches the chunk at pos between the magical forest and Biomes.f_48202_.
        LEVEL.m_46745_(pos).setBiome(magical ? forest : Biomes.f_48202_);
    }

    @Test
    void mutationsHoldTheirConditionsAndElementalBeesHaveTwinParents() {
        var pos = new BlockPos(9040, 64, 8);
        var apiary = apiary(pos, null);
        // Day time and biome are restored in finally, so a failed assertion does not carry them
        // into other tests.
        long time = LEVEL.m_46468_();
        try {
            LEVEL.m_8615_(13000);
            LEVEL.m_46597_(pos.m_7495_(), block("thaumcraft:air_crystal_cluster"));
            // At time 13000 with the crystal cluster below, only the first, third and last
            // mutations are possible, at 0.08, 0.07 and 0.12.
            assertEquals(List.of(0.08F, 0F, 0.07F, 0F, 0.12F), chances(apiary));
            // With FORESTRY_BEES off, every chance is 0.
            assertEquals(List.of(0F, 0F, 0F, 0F, 0F), Game.with(Group.FORESTRY_BEES, false, () -> chances(apiary)));
            LEVEL.m_46597_(pos.m_7495_(), BeeAuraContent.APIARY.get().m_49966_());
            LEVEL.m_46597_(pos.m_7918_(0, -2, 0), Blocks.f_50050_.m_49966_());
            magical(pos, true);
            // With the apiary block below, f_50050_ two below and the magical biome, the second,
            // third and fourth mutations open instead, at 0.14, 0.07 and 0.05.
            assertEquals(List.of(0F, 0.14F, 0.07F, 0.05F, 0F), chances(apiary));
            LEVEL.m_8615_(36000);
            // At time 36000 only the second keeps its chance.
            assertEquals(List.of(0F, 0.14F, 0F, 0F, 0F), chances(apiary));
        }
        finally {
            LEVEL.m_8615_(time);
            magical(pos, false);
        }
    }

    @Test
    void sevenHivesDropTheirBeesAndDeepHivesGenerateOnlyInStone() {
        // Exactly seven hives belong to jalbelio blocks; their chances, sorted, are four zeros,
        // 0.95, 5 and 50.
        assertEquals(List.of(0F, 0F, 0F, 0F, 0.95F, 5F, 50F), ForestryApi.HIVES.values().stream().filter(hive -> ForgeRegistries.BLOCKS
                .getKey(hive.definition.getBlockState().m_60734_()).m_135827_().equals("jalbelio")).map(hive -> hive.chance).sorted().toList());
        var deep = ForestryApi.HIVES.get(ThaumicBeeMutations.parent("attuned"));
        // Drop chances of the deep hive, in declared order.
        assertEquals(List.of(0.8, 0.2, 0.05), deep.drops.stream().map(ForestryApi.Drop::chance).toList());
        // Two 3x3 columns spanning y 9 to 25 around z 8, both in the magical biome, differ only in
        // their block: f_50069_ at 9056 and f_50493_ at 9072.
        for (int x : new int[] {9056, 9072}) {
            magical(new BlockPos(x, 0, 8), true);
            for (BlockPos at : BlockPos.m_121940_(new BlockPos(x - 1, 9, 7), new BlockPos(x + 1, 25, 9)))
                LEVEL.m_46597_(at, (x == 9056 ? Blocks.f_50069_ : Blocks.f_50493_).m_49966_());
        }
        // All 3000 tries at the f_50493_ column must return null; at the other column, the first
        // non-null position must hold the deep hive block.
        assertTrue(IntStream.range(0, 3000).allMatch(attempt -> deep.generate(LEVEL, LEVEL.f_46441_, 9072, 8) == null));
        BlockPos placed = IntStream.range(0, 3000).mapToObj(attempt -> deep.generate(LEVEL, LEVEL.f_46441_, 9056, 8))
                .filter(at -> at != null).findFirst().orElseThrow();
        assertEquals(block("jalbelio:bee_hive_deep"), LEVEL.m_8055_(placed));
    }

    /**
     * Builds a node with 20 of the first primal as its permanent base and a single charge of it,
     * so later checks for totals above 20 and above 1 detect growth.
     */
    static AuraNodeBlockEntity node(BlockPos pos, AuraNodeType type, AuraNodeModifier modifier) {
        LEVEL.m_46597_(pos, block("thaumcraft:aura_node"));
        var node = (AuraNodeBlockEntity) LEVEL.m_7702_(pos);
        var base = new AspectAmounts();
        var aer = TCAspects.catalog().primals().get(0);
        base.add(aer, 20);
        node.editPermanent(base, type, modifier);
        node.addCharge(aer, 1);
        return node;
    }

    static void due(String effect, MagicApiary housing, String queen) {
        // A one-integer EffectData whose slot 0 is set to 5000 before the effect named
        // effect_<effect> runs once with the queen's genome.
        var data = new EffectData(1, 0);
        data.setInteger(0, 5000);
        ForestryApi.EFFECTS.get(new ResourceLocation("jalbelio", "effect_" + effect)).doEffect(species(queen).genome, data, housing);
    }

    @Test
    void nodeEffectsEmpowerRepairAndShiftTheNearbyNode() {
        var pos = new BlockPos(9100, 64, 120);
        var housing = apiary(pos, null);
        // A node three blocks east of the apiary, unstable and fading.
        var node = node(pos.m_7918_(3, 0, 0), AuraNodeType.UNSTABLE, AuraNodeModifier.FADING);
        due("node_repair", housing, "tc_rejuvenating");
        due("node_repair", housing, "tc_rejuvenating");
        due("node_empower", housing, "tc_empowering");
        // Two repairs and one empower leave the node NORMAL and PALE, with both its base and its
        // current aspects grown.
        assertEquals(List.of(AuraNodeType.NORMAL, AuraNodeModifier.PALE), List.of(node.permanentType(), node.permanentModifier()));
        assertTrue(node.permanentBase().total() > 20 && node.aspects().total() > 1);
        node.editPermanent(node.permanentBase(), AuraNodeType.PURE, null);
        // Retried up to 20000 times, stopping at the first call that makes the node HUNGRY.
        for (int i = 0; i < 20000 && node.permanentType() != AuraNodeType.HUNGRY; i++) due("node_hungry", housing, "tc_hungry");
        assertEquals(AuraNodeType.HUNGRY, node.permanentType());
    }

    @Test
    void playerWispyAndLegacyEffectsActAroundTheHousing() {
        var pos = new BlockPos(9112, 64, 200);
        var housing = apiary(pos, null);
        var player = Game.player("bees_near");
        player.m_6034_(9113.5, 64, 201.5);
        due("haste", housing, "tc_earth");
        assertNotNull(player.m_21124_(MobEffects.f_19598_));
        due("cleanse", housing, "tc_water");
        assertNull(player.m_21124_(MobEffects.f_19598_));
        var around = new AABB(pos).m_82400_(12);
        // Both loops stop at the first spawn, so the later count of exactly one of each shows the
        // spawning call made a single entity.
        for (int i = 0; i < 100 && LEVEL.m_45976_(WispEntity.class, around).isEmpty(); i++) due("wispy", housing, "tc_wispy");
        for (int i = 0; i < 20 && LEVEL.m_45976_(Cow.class, around).isEmpty(); i++) due("legacy_cow", housing, "beef");
        assertEquals(List.of(1, 1), List.of(LEVEL.m_45976_(WispEntity.class, around).size(), LEVEL.m_45976_(Cow.class, around).size()));
        due("legacy_brainy", housing, "beef");
        // The brainy legacy effect must spawn no pig in the 12-block box.
        assertEquals(List.of(), LEVEL.m_45976_(Pig.class, around));
        LEVEL.m_46745_(pos).setBiome(Biomes.f_48203_);
        var box = BlockPos.m_121940_(pos.m_7918_(-5, -3, -5), pos.m_7918_(5, 3, 5));
        // Under Biomes.f_48203_, every block in the 11 by 7 by 11 box except the apiary becomes
        // f_49992_. One transmuting call must then turn exactly one of them into f_50062_.
        for (BlockPos at : box) if (!at.equals(pos)) LEVEL.m_46597_(at, Blocks.f_49992_.m_49966_());
        due("legacy_transmuting", housing, "transmuting");
        int sandstone = 0;
        for (BlockPos at : box) if (LEVEL.m_8055_(at).m_60713_(Blocks.f_50062_)) sandstone++;
        assertEquals(1, sandstone);
        // Restores the biome changed above.
        LEVEL.m_46745_(pos).setBiome(Biomes.f_48202_);
    }

    /**
     * A vis source bound to LEVEL that is always valid, has range 8 and grants every request in
     * full.
     */
    record Source(Key key) implements VisEndpoint {
        public Level level() { return LEVEL; }
        public boolean valid() { return true; }
        public boolean source() { return true; }
        public int range() { return 8; }
        public int drain(Aspect aspect, int requested) { return requested; }
    }

    @Test
    void providersChargeApiariesWithinSixBlocksForAWhileAndAcrossSaves() {
        var pos = new BlockPos(9200, 64, 8);
        var source = new Source(new VisEndpoint.Key(pos.m_7494_(), null));
        LEVEL.m_46597_(pos, BeeAuraContent.PROVIDER.get().m_49966_());
        var node = node(pos.m_7918_(4, 0, 6), AuraNodeType.NORMAL, null);
        // near is four blocks from the provider on both x and z and has a tc_vis queen; far is
        // seven blocks away on z and has no queen.
        MagicApiary near = apiary(pos.m_7918_(4, 0, 4), "tc_vis"), far = apiary(pos.m_7918_(0, 0, 7), null);
        long time = LEVEL.m_46468_();
        LEVEL.m_8615_(1000);
        VisNetHandler.register(source);
        // The source is registered only for these 120 ticks, at day time 1000.
        tick(120);
        VisNetHandler.unregister(source);
        // near ends with boost flags 7 and far with 0. near's housing multipliers then read 1.8,
        // 2, 2 and 0.8.
        assertEquals(List.of(7, 0), List.of(near.boostFlags(), far.boostFlags()));
        assertArrayEquals(new float[] {1.8F, 2F, 2F, 0.8F}, effects(near));
        // Loading near's saved tag into far copies the flags, which shows they survive a save.
        far.m_142466_(near.m_187482_().m_6426_());
        assertEquals(7, far.boostFlags());
        LEVEL.m_46597_(pos, Blocks.f_50016_.m_49966_());
        // With the provider removed, 305 more ticks leave near at 3, and the node still holds more
        // than its single charge.
        tick(305);
        LEVEL.m_8615_(time);
        assertEquals(3, near.boostFlags());
        assertTrue(node.aspects().total() > 1);
    }

    @Test
    void theApiaryMenuSyncsToTheScreenItOpens() {
        var pos = new BlockPos(9200, 64, 60);
        var boosts = new CompoundTag();
        // Three expiry times in game ticks: two set 100 ticks ahead and one set to 0.
        boosts.m_128388_("OmniverseAuraExpiry", new long[] {LEVEL.m_46467_() + 100, 0, LEVEL.m_46467_() + 100});
        apiary(pos, "tc_air").m_142466_(boosts);
        var player = Game.player("bees_menu");
        var hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // An empty-handed use of the apiary, then m_8119_, opens the screen that is rendered below
        // at mouse 145,45.
        player.f_8941_.m_7179_(player, LEVEL, ItemStack.f_41583_, InteractionHand.MAIN_HAND, hit);
        player.m_8119_();
        var minecraft = Minecraft.m_91087_();
        var graphics = new GuiGraphics(minecraft, minecraft.m_91269_().m_110104_());
        ((MagicApiaryScreen) minecraft.f_91080_).m_88315_(graphics, 145, 45, 0);
        // Each blit is written as "x,y u,v height", so the list fixes the four draws, their order
        // and their sizes.
        assertEquals(List.of("125,25 0,0 190", "146,62 184,0 46", "140,42 176,71 13", "162,43 176,46 12"), graphics.drawn(GuiGraphics.Blit.class)
                .stream().map(blit -> blit.x() + "," + blit.y() + " " + (int) blit.u() + "," + (int) blit.v() + " " + blit.height()).toList());
    }

    @Test
    void theProviderRendererDrawsAndCombsAndWaxAreTinted() {
        var renderers = new EntityRenderersEvent.RegisterRenderers();
        var colors = new RegisterColorHandlersEvent.Item();
        var bus = Game.LOADER.modBus("jalbelio");
        bus.post(renderers);
        bus.post(colors);
        var pos = new BlockPos(9200, 64, 100);
        LEVEL.m_46597_(pos, BeeAuraContent.PROVIDER.get().m_49966_());
        var minecraft = Minecraft.m_91087_();
        // The recorder of rendered models is cleared, so index 0 is the first model the provider
        // draws.
        var rendered = minecraft.m_91289_().m_110937_().rendered;
        rendered.clear();
        ((BlockEntityRendererProvider) renderers.blockEntities.get(BeeAuraContent.PROVIDER_TILE.get())).m_173570_(null)
                .m_6922_(LEVEL.m_7702_(pos), 0.5F, new PoseStack(), minecraft.m_91269_().m_110104_(), 0xF000F0, 0);
        // The first model drawn must be VisAuraRenderer.CENTRE.
        assertEquals(minecraft.m_91304_().getModel(VisAuraRenderer.CENTRE), rendered.get(0).model());
        ItemStack comb = new ItemStack(item("bee_comb_legacy_forgotten")), wax = new ItemStack(item("bee_wax_amnesic"));
        // Comb layers 0 and 1 and wax layer 0 resolve to these three colours.
        assertEquals(List.of(0xB191D8, 0x35443B, 0x856DFF), List.of(colors.colors.get(comb.m_41720_()).m_92671_(comb, 0),
                colors.colors.get(comb.m_41720_()).m_92671_(comb, 1), colors.colors.get(wax.m_41720_()).m_92671_(wax, 0)));
    }

    @Test
    void withBeesOffNoBeeYieldsOurItemsAndCentrifugesSaveCycles() {
        var apiary = apiary(new BlockPos(9090, 64, 0), null);
        var bees = Stream.of("arcane", "tc_air").map(name -> new Bee(species(name))).toList();
        // Over 500 rolls per bee, arcane yields only bee_drop_enchanted, and tc_air yields the
        // comb and propolis from its species row. With the group off, both sets are empty.
        assertEquals(List.of(Set.of(item("bee_drop_enchanted")), Set.of(item("bee_comb_air"), item("bee_propolis_air"))), output(bees, apiary));
        assertEquals(List.of(Set.of(), Set.of()), Game.with(Group.FORESTRY_BEES, false, () -> output(bees, apiary)));
        var pos = new BlockPos(9090, 64, 8);
        var centrifuge = new TileCentrifuge(null, pos, Blocks.f_50069_.m_49966_());
        centrifuge.m_142339_(LEVEL);
        // The recipe maps the air comb to magic wax, so the cycle has work to do.
        TileCentrifuge.RECIPES.put(item("bee_comb_air"), MagicBeeProducts.stack("bee_wax_magic"));
        centrifuge.input = MagicBeeProducts.stack("bee_comb_air");
        LEVEL.m_46745_(pos).m_8092_(false);
        // After m_8092_(false) on the chunk, the work cycle must succeed and also leave the
        // chunk's m_6344_ true.
        assertTrue(centrifuge.workCycle() && LEVEL.m_46745_(pos).m_6344_());
    }

    static List<Set<Item>> output(List<Bee> bees, MagicApiary housing) {
        // Collects the distinct items from 500 produceStacks calls per bee, in bee order.
        return bees.stream().map(bee -> IntStream.range(0, 500).boxed().flatMap(roll -> bee.produceStacks(housing).stream())
                .map(ItemStack::m_41720_).collect(Collectors.toSet())).toList();
    }
}
