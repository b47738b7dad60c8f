/*
 * Tests the restored content and its integrations on the shared server level, and for rendering
 * and client behaviour on the client's own level and player. Small static helpers place blocks and
 * cast their block entities, perform item uses, tick the server, count items, and read jar
 * contents and knowledge pools. Each test builds its scene at its own x position between 6000 and
 * 6999. Tests that swap the client player or move the camera put the old value back at the end, so
 * later tests see the usual client state.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.ShardType;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCItems;
import tc4revival.research.KnowledgeSavedData;

import thaumcraft.api.research.ScannerViews;

import jalbelio.expansion.PlantedCrystal;
import jalbelio.expansion.RestoredContent;
import jalbelio.expansion.RestoredInfusion;

class RestorationTest {
    /**
     * Shared server level that every test places into.
     */
    static final net.minecraft.server.level.ServerLevel L = Game.level();
    /**
     * The running client, used by the tests that render or act as the local player.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    static final tc4revival.aspect.Aspect AER = TCAspects.catalog().require("aer");

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    /**
     * Places the block's default state and returns the block entity there, cast to whatever type
     * the caller assigns. A wrong type shows up as a ClassCastException at the assignment, and a
     * block with no block entity gives null.
     */
    static <T extends net.minecraft.world.level.block.entity.BlockEntity> T set(BlockPos pos, Block block) {
        L.m_46597_(pos, block.m_49966_());
        return (T) L.m_7702_(pos);
    }

    /**
     * Puts the stack in the main hand, then uses it in the air when pos is null, or else on the
     * given face of pos with the hit at the block's centre.
     */
    static void use(ServerPlayer p, ItemStack stack, BlockPos pos, Direction face) {
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        if (pos == null) p.f_8941_.m_6261_(p, L, stack, InteractionHand.MAIN_HAND);
        else p.f_8941_.m_7179_(p, L, stack, InteractionHand.MAIN_HAND, new net.minecraft.world.phys.BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) L.m_8793_(() -> true);
    }

    /**
     * Total count of the item across the stacks, summing stack sizes, so a stack of 3 counts as 3.
     */
    static int count(List<ItemStack> stacks, Item item) {
        return stacks.stream().filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * Essentia amount at pos; the tests also read alembics and the creative tank through this
     * cast.
     */
    static int jar(BlockPos pos) {
        return ((tc4revival.content.EssentiaJarBlockEntity) L.m_7702_(pos)).amount();
    }

    /**
     * A fresh stack of the item carrying 10 aer in its aspect NBT.
     */
    static ItemStack aer(Item item) {
        var stack = new ItemStack(item);
        tc4revival.aspect.AspectNbt.write(stack.m_41784_(), new AspectAmounts().add(AER, 10));
        return stack;
    }

    /**
     * The player's knowledge pool amount for one aspect, read from the saved-data snapshot.
     */
    static int pool(ServerPlayer p, String aspect) {
        return KnowledgeSavedData.get(p.m_20194_()).snapshot(p.m_20148_()).get().poolAmount(TCAspects.catalog().require(aspect));
    }

    @Test
    void plantedCrystal() {
        var ore = new BlockPos(6000, 64, 0);
        var at = ore.m_7494_();
        var p = Game.player("planter");
        set(ore, block("thaumcraft:air_infused_stone"));
        // Using an air shard on top of the infused stone plants a crystal in the block above it.
        use(p, new ItemStack(TCItems.shard(ShardType.AIR)), ore, Direction.UP);
        // An aura node 9 blocks east, set to 100 permanent aer and charged with 100.
        tc4revival.content.AuraNodeBlockEntity node = set(ore.m_7918_(9, 0, 0), block("thaumcraft:aura_node"));
        node.editPermanent(new AspectAmounts().add(AER, 100), tc4revival.content.AuraNodeType.NORMAL, null);
        node.addCharge(AER, 100);
        // The node is first left full (take 0), and 200 random ticks give a size 3 crystal. Then
        // 60 aer are taken, and after another 200 ticks the crystal is at size 2.
        for (int take : new int[] {0, 60}) {
            node.take(AER, take);
            for (int i = 0; i < 200; i++) L.m_8055_(at).m_60734_().m_213898_(L.m_8055_(at), L, at, L.f_46441_);
            assertEquals(take == 0 ? 3 : 2, L.m_8055_(at).m_61143_(PlantedCrystal.SIZE));
        }
        // 20 aer remain in the node at the end.
        assertEquals(20, node.aspects().amount(AER));
        // Breaking the stone under the crystal drops 3 air shards around the crystal's spot.
        p.f_8941_.m_9280_(ore);
        var drops = L.m_45976_(ItemEntity.class, new net.minecraft.world.phys.AABB(at).m_82400_(2)).stream().map(ItemEntity::m_32055_).toList();
        assertEquals(3, count(drops, TCItems.shard(ShardType.AIR)));
    }

    @Test
    void restoredAltar() {
        var matrix = new BlockPos(6100, 67, 0);
        var ancient = RestoredInfusion.ANCIENT;
        set(matrix, ancient.matrix.get());
        // Around and below the matrix: efficiency stones on the two west corners and speed stones
        // on the two east corners at y-3, ancient pillars at y-2, and eldritch pedestals at x ±3.
        // One ancient pedestal sits 3 south.
        for (int x = -1; x < 2; x += 2) for (int z = -1; z < 2; z += 2) {
            set(matrix.m_7918_(x, -3, z), (x < 0 ? RestoredInfusion.EFFICIENCY : RestoredInfusion.SPEED).get());
            set(matrix.m_7918_(x, -2, z), ancient.pillar.get());
            set(matrix.m_7918_(3 * x, -2, 0), RestoredInfusion.ELDRITCH.pedestal.get());
        }
        set(matrix.m_7918_(0, -2, 3), ancient.pedestal.get());
        var stats = ((tc4revival.content.InfusionMatrixBlockEntity) L.m_7702_(matrix)).stats();
        // 0.9 - 0.3 (1 - e^(-(0.125 - 0.1) / 0.3)): 0.1 ancient, 0.04 efficiency, -0.02 speed, 0.01 and -0.005 pedestals
        assertEquals(List.of(876013L, 0.9, 0), List.of(Math.round(stats.costMultiplier() * 1e6), stats.cycleMultiplier(), stats.instability()));
        // Removing the matrix turns the ancient pillars into ancient bricks, checked at one
        // corner.
        L.m_7471_(matrix, false);
        assertTrue(L.m_8055_(matrix.m_7918_(1, -2, 1)).m_60713_(ancient.bricks.get()));
    }

    @Test
    void transceiversAndCreativeTank() {
        var p = Game.player("transceiver");
        var at = new BlockPos(6200, 64, 0);
        tc4revival.content.EssentiaTubeBlockEntity tube = set(at, block("thaumcraft:tube"));
        // Jars stand 4 and 9 east of the tube. The creative tank item, tagged with 10 aer, is used
        // on the stone so that the tank lands two west of the tube.
        for (int x : new int[] {4, 9}) set(at.m_7918_(x, 0, 0), block("thaumcraft:jar"));
        set(at.m_7918_(-2, -1, 0), Blocks.f_50069_);
        use(p, aer(RestoredContent.CREATIVE_TANK_ITEM.get()), at.m_7918_(-2, -1, 0), Direction.UP);
        // The extractor goes on the tube's east face, one block east, and is given 1 aer from its
        // west side.
        use(p, new ItemStack(RestoredContent.ESSENTIA_EXTRACTOR.get()), at, Direction.EAST);
        var extractor = (jalbelio.expansion.EssentiaTransceiver.Tile) L.m_7702_(at.m_7918_(1, 0, 0));
        extractor.addEssentia(AER, 1, Direction.WEST);
        // The tube is asked to pull aer, with 64 as the argument.
        tube.pull(AER, 64);
        // The injector goes on the tube's west face.
        use(p, new ItemStack(RestoredContent.ESSENTIA_INJECTOR.get()), at, Direction.WEST);
        // After 15 ticks the creative tank still reads 64, the nearer jar holds 3 and the farther
        // jar none.
        tick(15);
        assertEquals(List.of(64, 3, 0), List.of(-2, 4, 9).stream().map(x -> jar(at.m_7918_(x, 0, 0))).toList());
    }

    @Test
    void everfullUrn() {
        var urn = new BlockPos(6300, 64, 0);
        set(urn, RestoredContent.EVERFULL_URN.get());
        // An Ex Deorum barrel, built from a fresh BarrelBlock, stands beside the urn to receive
        // its output.
        thedarkcolour.exdeorum.blockentity.BarrelBlockEntity barrel = set(urn.m_7918_(1, 0, 0), new thedarkcolour.exdeorum.block.BarrelBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties.m_284310_()));
        // An energized node three above the urn, producing 1 aqua; after 20 ticks the barrel holds
        // 1000 mB.
        tc4revival.content.EnergizedNodeBlockEntity node = set(urn.m_7918_(0, 3, 0), block("thaumcraft:energized_node"));
        node.setRates(new AspectAmounts().add(TCAspects.catalog().require("aqua"), 1));
        tick(20);
        assertEquals(1000, barrel.getTank().getFluidAmount());
    }

    @Test
    void smeltersAndSlurryPump() {
        var p = Game.player("smelter");
        var at = new BlockPos(6400, 64, 0);
        AlchemyFurnaceBlockEntity thaumium = set(at, RestoredContent.THAUMIUM_SMELTER.get());
        AlchemyFurnaceBlockEntity dark = set(at.m_7918_(0, 0, 4), RestoredContent.VOID_SMELTER.get());
        tbmodern.AdvancedFurnace bases = set(at.m_7918_(0, 0, 8), block("thaumicbases:advanced_alchemical_furnace"));
        // The Thaumic Bases furnace is given 3 aer to smelt directly.
        bases.smelt(new AspectAmounts().add(AER, 3));
        // Both restored smelters get paper carrying 10 aer in slot 0 and a second item in slot 1.
        for (var smelter : List.of(thaumium, dark)) {
            smelter.items[0] = aer(Items.f_42516_);
            smelter.items[1] = new ItemStack(Items.f_42448_);
        }
        tick(40);
        // A slurry pump goes on the east face of each furnace, with an alembic one block above the
        // pump.
        for (int z = 0; z < 9; z += 4) {
            use(p, new ItemStack(RestoredContent.SLURRY_PUMP.get()), at.m_7918_(0, 0, z), Direction.EAST);
            set(at.m_7918_(1, 1, z), block("thaumcraft:alembic"));
        }
        tick(40);
        // In order: 1 aer still in the thaumium smelter, then alembics holding 8, 4 and 1 for the
        // thaumium, void and Thaumic Bases lines.
        assertEquals(List.of(1, 8, 4, 1), List.of(thaumium.smeltedAspects().amount(AER), jar(at.m_7918_(1, 1, 0)), jar(at.m_7918_(1, 1, 4)), jar(at.m_7918_(1, 1, 8))));
    }

    @Test
    void thaumicSponge() {
        var p = Game.player("sponge");
        var at = new BlockPos(6600, 64, 0);
        set(at.m_7495_(), Blocks.f_50069_);
        set(at.m_7918_(2, 1, -3), block("thaumcraft:flux_goo"));
        // Placing the sponge on the stone leaves a wet sponge and clears the flux goo 2 east, 1 up
        // and 3 north.
        use(p, new ItemStack(RestoredContent.SPONGE_ITEM.get()), at.m_7495_(), Direction.UP);
        assertTrue(L.m_8055_(at).m_60713_(RestoredContent.WET_SPONGE.get()) && L.m_8055_(at.m_7918_(2, 1, -3)).m_60795_());
        // Used on a crucible holding 5 aer, the sponge empties it and the held item becomes a wet
        // sponge.
        tc4revival.content.CrucibleBlockEntity crucible = set(at.m_7918_(0, 0, 6), block("thaumcraft:crucible"));
        crucible.contents().aspects().add(AER, 5);
        use(p, new ItemStack(RestoredContent.SPONGE_ITEM.get()), crucible.m_58899_(), Direction.UP);
        assertTrue(crucible.contents().aspects().isEmpty() && p.m_21205_().m_150930_(RestoredContent.WET_SPONGE_ITEM.get()));
    }

    @Test
    void researchCuriosAndSkyObservation() {
        var p = Game.player("stargazer");
        var curio = new ItemStack(RestoredContent.CURIOS.get("arcane").get(), 2);
        // With restoration off the use does nothing, so the stack of 2 stays whole for the real
        // use.
        Game.with(jalbelio.FutureFeatures.Group.RESTORATION, false, () -> use(p, curio, null, null));
        use(p, curio, null, null);
        // One curio is used up; ignis rises above 0 and potentia stays below 9.
        assertEquals(1, curio.m_41613_());
        assertTrue(pool(p, "ignis") > 0 && pool(p, "potentia") < 9);
        // The player looks straight up and carries 3 paper.
        p.m_146926_(-90);
        p.m_150109_().m_36054_(new ItemStack(Items.f_42516_, 3));
        // Day time 6000, then 6100 on the same day, then 30000, the same time one 24000-tick day
        // later. Lux grows only at 6000, while the sun note count goes 1, 1, 2, so a repeat the
        // same day gives nothing and the next day gives a second note.
        for (long day : new long[] {6000, 6100, 30000}) {
            L.m_8615_(day);
            int lux = pool(p, "lux");
            use(p, new ItemStack(TCItems.THAUMOMETER.get()), null, null);
            tick(21);
            assertEquals(List.of(day == 6000, day == 30000 ? 2 : 1), List.of(pool(p, "lux") > lux, count(p.m_150109_().f_35974_, RestoredContent.NOTES.get("sun").get())));
        }
        var was = MC.f_91074_;
        // The client player is replaced by a LocalPlayer with the same profile; the client time is
        // set to 6000 and the view turned straight up.
        var local = MC.f_91074_ = new LocalPlayer(MC.f_91073_, p.m_36316_());
        MC.f_91073_.m_104746_(6000);
        local.m_146926_(-90);
        // A test hint that answers only for that local viewer.
        ScannerViews.registerHint("jalbelio:test", 9, viewer -> java.util.Optional.ofNullable(viewer == local ? new tc4revival.network.LensPacket(null, net.minecraft.network.chat.Component.m_237119_(), List.of(), null) : null));
        assertEquals("The Sun", tc4revival.client.ClientLens.display().get().name().getString());
        // Puts the client player back so later tests see the usual one.
        MC.f_91074_ = was;
    }

    static void wear(LivingEntity wearer, String slot, Item item) {
        // Equips a fresh stack of the item at index 0 of the named Curios slot type;
        // resolve().get() throws if the wearer has no Curios inventory.
        top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(wearer).resolve().get().setEquippedCurio(slot, 0, new ItemStack(item));
    }

    @Test
    void accessories() {
        var p = Game.player("accessories");
        p.m_6034_(6900.5, 90, 0.5);
        var was = MC.f_91074_;
        // The server player and a LocalPlayer with the same profile both wear the cloud ring.
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, p.m_36316_());
        for (LivingEntity wearer : List.of(p, MC.f_91074_)) wear(wearer, "ring", RestoredContent.CLOUD_RING.get());
        // With no screen open, one key mapping is held down across one client tick start event and
        // then released.
        MC.m_91152_(null);
        MC.f_91066_.f_92089_.m_7249_(true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MC.f_91066_.f_92089_.m_7249_(false);
        // The server player's vertical velocity then reads exactly 0.75.
        assertEquals(0.75, p.m_20184_().f_82480_);
        MC.f_91074_ = was;
        // With the undying charm worn, 100 damage leaves the player at 1 health.
        wear(p, "charm", RestoredContent.UNDYING_CHARM.get());
        p.m_6469_(L.m_269111_().m_269425_(), 100);
        assertEquals(1, p.m_21223_());
        // 50 permanent warp is added through the saved-data update.
        KnowledgeSavedData.get(p.m_20194_()).update(p.m_20148_(), bound -> 0, knowledge -> {
            knowledge.addWarp(tc4revival.research.PlayerKnowledge.WarpKind.PERMANENT, 50);
            return null;
        });
        // With the voidseer pearl worn, one tick brings the vis cost attribute to -0.05 and warp
        // to 1.0.
        wear(p, "charm", RestoredContent.VOIDSEER_PEARL.get());
        tick(1);
        assertEquals(List.of(-0.05, 1.0), List.of(p.m_21133_(TCAttributes.VIS_COST.get()), p.m_21133_(TCAttributes.WARP.get())));
    }

    @Test
    void paradoxMatter() {
        var p = Game.player("paradox");
        var ground = new BlockPos(6950, 65, 0);
        // A 5 by 3 by 5 block of one block type, around and below ground.
        for (var pos : BlockPos.m_121940_(ground.m_7918_(-2, -2, -2), ground.m_7918_(2, 0, 2))) set(pos, Blocks.f_50493_);
        // The player stands 7 above ground, looks straight down and uses the matter in the air.
        p.m_6034_(6950.5, 72, 0.5);
        p.m_146926_(90);
        use(p, new ItemStack(RestoredContent.PARADOX_MATTER.get()), null, null);
        // After 20 ticks the ground block is gone, while the corner two down and two south
        // remains.
        tick(20);
        assertTrue(L.m_8055_(ground).m_60795_() && L.m_8055_(ground.m_7918_(0, -2, 2)).m_60713_(Blocks.f_50493_));
    }

    static long roll(java.util.function.Supplier<List<ItemStack>> loot, Item wanted) {
        long found = 0;
        // Sums the wanted item's count over 1000 rolls, so an item that always drops once gives
        // exactly 1000.
        for (int i = 0; i < 1000; i++) found += count(loot.get(), wanted);
        return found;
    }

    /** Rolls of a table that the datapack lacks, as RestoredLoot's pools make it. */
    static java.util.function.Supplier<List<ItemStack>> added(String table) {
        // The table is loaded from an empty JSON object, so every drop comes from what the loading
        // hook adds to it.
        var loot = net.minecraftforge.common.ForgeHooks.loadLootTable(net.minecraft.world.level.storage.loot.Deserializers.m_78800_().create(), new ResourceLocation(table), JsonParser.parseString("{}"), false);
        return () -> loot.m_287195_(new net.minecraft.world.level.storage.loot.LootParams.Builder(L).m_287235_());
    }

    @Test
    void loot() {
        assertTrue(RestoredContent.QUARTZ_FEATURE.get() instanceof jalbelio.expansion.RestoredOreFeature);
        var silk = new ItemStack(Items.f_42390_);
        var enchantment = new net.minecraft.nbt.CompoundTag();
        // Silk touch at level 1 is written directly into the tool's Enchantments NBT.
        enchantment.m_128359_("id", "minecraft:silk_touch");
        enchantment.m_128376_("lvl", (short) 1);
        var list = new net.minecraft.nbt.ListTag();
        list.add(enchantment);
        silk.m_41784_().m_128365_("Enchantments", list);
        var ore = RestoredContent.QUARTZ_ORE.get();
        Item earth = RestoredContent.RARE_EARTH.get(), curio = RestoredContent.CURIOS.get("arcane").get();
        for (ItemStack tool : new ItemStack[] {ItemStack.f_41583_, silk}) {
            // Block drops of the quartz ore at the origin for the given tool, with no entity
            // involved.
            java.util.function.Supplier<List<ItemStack>> mined = () -> Block.m_49874_(ore.m_49966_(), L, BlockPos.f_121853_, null, null, tool);
            boolean touch = tool == silk;
            // Without silk touch, each of the 1000 breaks drops exactly one of the vanilla item
            // and never the ore, and rare earth appears. With silk touch, each break drops exactly
            // one ore and never rare earth.
            assertEquals(List.of(touch ? 0L : 1000L, touch ? 1000L : 0L, true), List.of(roll(mined, Items.f_42692_), roll(mined, ore.m_5456_()), roll(mined, earth) > 0 != touch));
        }
        // The wisp table gains the arcane curio; the pech table does not.
        assertEquals(List.of(true, 0L), List.of(roll(added("thaumcraft:entities/wisp"), curio) > 0, roll(added("thaumcraft:entities/pech"), curio)));
    }

    @Test
    void basesReplacementAndPreferredMaterial() {
        var tab = new HashMap<>(Map.of(new ItemStack(ForgeRegistries.ITEMS.getValue(jalbelio.expansion.RestoredIntegration.OLD_FURNACE)), net.minecraft.world.item.CreativeModeTab.TabVisibility.PARENT_TAB_ONLY));
        // Posting the tab event to the addon's bus removes the old furnace's entry; its research
        // and recipe are disabled as well.
        Game.LOADER.modBus("jalbelio").post(new net.minecraftforge.event.BuildCreativeModeTabContentsEvent(null, null, tab));
        assertTrue(tab.isEmpty() && !thaumcraft.api.research.ResearchCategories.enabled("TB.AdvAlc") && !thaumcraft.api.config.FeatureRecipes.enabled(new ResourceLocation("thaumicbases:machines/advfurnacerecipe")));
        // Single-quoted JSON, which Gson's lenient parsing accepts.
        var json = "{'type':'jalbelio:preferred_material','tag':'%s','fallback':{'item':'minecraft:paper'}}";
        var rings = CraftingHelper.getIngredient(JsonParser.parseString(json.formatted("curios:ring")), false);
        var none = CraftingHelper.getIngredient(JsonParser.parseString(json.formatted("jalbelio:none")), false);
        var paper = new ItemStack(Items.f_42516_);
        // The ring tag accepts the cloud ring and rejects paper; the tag jalbelio:none matches
        // nothing, so its paper fallback is used.
        assertEquals(List.of(true, false, true), List.of(rings.test(new ItemStack(RestoredContent.CLOUD_RING.get())), rings.test(paper), none.test(paper)));
    }

    @Test
    void renderersAndDyedNitors() {
        var ore = new BlockPos(6980, 64, 0);
        var client = MC.f_91073_;
        // The scene is built in the client level: earth-infused stone with a size 2 planted earth
        // crystal on top, and an eldritch pillar.
        client.m_46597_(ore, block("thaumcraft:earth_infused_stone").m_49966_());
        client.m_46597_(ore.m_7494_(), RestoredContent.PLANTED_CRYSTALS.get(ShardType.EARTH).get().m_49966_().m_61124_(PlantedCrystal.SIZE, 2));
        client.m_46597_(ore.m_7918_(-9, 1, 1), RestoredInfusion.ELDRITCH.pillar.get().m_49966_());
        var buffers = new net.minecraft.client.renderer.MultiBufferSource.BufferSource();
        new jalbelio.expansion.PlantedCrystalRenderer(null).m_6922_((PlantedCrystal.Tile) client.m_7702_(ore.m_7494_()), 0, new PoseStack(), buffers, 0, 0);
        new jalbelio.expansion.RestoredAltarRenderer.Pillar(null).m_6922_((RestoredInfusion.Pillar) client.m_7702_(ore.m_7918_(-9, 1, 1)), 0, new PoseStack(), buffers, 0, 0);
        var drawn = List.of("crystal", "pillar_eldritch").stream()
                .map(texture -> buffers.vertices(net.minecraft.client.renderer.RenderType.m_110458_(new ResourceLocation("jalbelio:textures/block/tc6/" + texture + ".png")))).toList();
        // The crystal draws 12 vertices with its texture and the pillar 4; the first crystal
        // vertex has the colour 0xFF56C000.
        assertEquals(List.of(12, 4, 0xFF56C000), List.of(drawn.get(0).size(), drawn.get(1).size(), drawn.get(0).get(0).color()));
        // A red nitor 10 blocks east; the camera moves onto it, then the client level is stepped
        // and the after-particles stage is posted.
        var pos = ore.m_7918_(10, 0, 0);
        var camera = MC.f_91063_.m_109153_();
        var was = camera.m_90583_();
        camera.m_90581_(Vec3.m_82512_(pos));
        MC.f_91073_.m_46597_(pos, RestoredContent.NITORS.get(net.minecraft.world.item.DyeColor.RED).get().m_49966_());
        MC.f_91073_.m_104804_();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), 0, camera));
        // The camera is moved back before the check.
        camera.m_90581_(was);
        var flames = MC.m_91269_().m_110104_().vertices(tc4revival.client.TCRenderTypes.softParticles(new ResourceLocation("jalbelio:textures/misc/tc6_particles.png")));
        // Every flame vertex is 0x993333 in its low 24 colour bits.
        assertTrue(!flames.isEmpty() && flames.stream().allMatch(vertex -> (vertex.color() & 0xFFFFFF) == 0x993333));
    }

    @Test
    void resources() {
        var model = "assets/jalbelio/models/block/restored/ancient_pedestal.json";
        Map<String, byte[]> resources = new HashMap<>(Map.of(model, "{'parent':'thaumcraft:block/pedestal','textures':{'side':'thaumcraft:blocks/side'}}".getBytes()));
        // The converter rewrites the pedestal model in place. The parent and the side texture are
        // mapped to jalbelio paths and render_type cutout is added, and the result is written back
        // with double quotes.
        thaumcraft.api.resources.ExternalResourceConverters.apply(resources);
        assertEquals("{\"parent\":\"jalbelio:block/restored/pedestal\",\"textures\":{\"side\":\"jalbelio:block/tc6/side\"},\"render_type\":\"minecraft:cutout\"}",
                new String(resources.get(model)));
    }
}
