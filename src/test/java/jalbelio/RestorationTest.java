package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import tbmodern.AdvancedFurnace;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientLens;
import tc4revival.client.TCRenderTypes;
import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaTubeBlockEntity;
import tc4revival.content.InfusionMatrixBlockEntity;
import tc4revival.content.ShardType;
import tc4revival.content.TCAttributes;
import tc4revival.content.TCItems;
import tc4revival.network.LensPacket;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.crafting.InfusionAltarMaterials;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ScannerViews;
import thaumcraft.api.resources.ExternalResourceConverters;
import thaumcraft.api.visnet.VisEndpoint;
import thaumcraft.api.visnet.VisNetHandler;

import thedarkcolour.exdeorum.block.BarrelBlock;
import thedarkcolour.exdeorum.blockentity.BarrelBlockEntity;

import top.theillusivec4.curios.api.CuriosApi;

import jalbelio.FutureFeatures.Group;
import jalbelio.expansion.EssentiaTransceiver;
import jalbelio.expansion.PlantedCrystal;
import jalbelio.expansion.PlantedCrystalRenderer;
import jalbelio.expansion.RestoredAltarRenderer;
import jalbelio.expansion.RestoredContent;
import jalbelio.expansion.RestoredInfusion;
import jalbelio.expansion.RestoredIntegration;
import jalbelio.expansion.RestoredOreFeature;

/** The TC6 restorations as the game runs them; each test works in its own stretch of x 6000 to 6999. */
class RestorationTest {
    static final ServerLevel L = Game.level();
    static final Minecraft MC = Minecraft.m_91087_();
    static final Aspect AER = TCAspects.catalog().require("aer");

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    static <T extends BlockEntity> T set(BlockPos pos, Block block) {
        L.m_46597_(pos, block.m_49966_());
        return (T) L.m_7702_(pos);
    }

    static void use(ServerPlayer player, ItemLike item, BlockPos pos, Direction face) {
        use(player, new ItemStack(item), pos, face);
    }

    /** On the block's face, or in the air when pos is null. */
    static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        if (pos == null) player.f_8941_.m_6261_(player, L, stack, InteractionHand.MAIN_HAND);
        else player.f_8941_.m_7179_(player, L, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) L.m_8793_(() -> true);
    }

    static int count(List<ItemStack> stacks, Item item) {
        return stacks.stream().filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    static List<ItemStack> drops(BlockPos pos) {
        return L.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2)).stream().map(ItemEntity::m_32055_).toList();
    }

    static int jar(BlockPos pos) {
        return ((EssentiaJarBlockEntity) L.m_7702_(pos)).amount();
    }

    static ItemStack aer(Item item) {
        var stack = new ItemStack(item);
        AspectNbt.write(stack.m_41784_(), new AspectAmounts().add(AER, 10));
        return stack;
    }

    static int pool(ServerPlayer player, String aspect) {
        return KnowledgeSavedData.get(player.m_20194_()).snapshot(player.m_20148_()).get().poolAmount(TCAspects.catalog().require(aspect));
    }

    @Test
    void plantedCrystal() {
        var ore = new BlockPos(6000, 64, 0);
        var at = ore.m_7494_();
        var player = Game.player("planter");
        set(ore, block("thaumcraft:air_infused_stone"));
        use(player, TCItems.shard(ShardType.AIR), ore, Direction.UP);
        AuraNodeBlockEntity node = set(ore.m_7918_(9, 0, 0), block("thaumcraft:aura_node"));
        node.editPermanent(new AspectAmounts().add(AER, 100), AuraNodeType.NORMAL, null);
        node.addCharge(AER, 100);
        for (int take : new int[] {0, 60}) {
            node.take(AER, take);
            for (int i = 0; i < 200; i++) L.m_8055_(at).m_60734_().m_213898_(L.m_8055_(at), L, at, L.f_46441_);
            assertEquals(take == 0 ? 3 : 2, L.m_8055_(at).m_61143_(PlantedCrystal.SIZE));
        }
        assertEquals(20, node.aspects().amount(AER));
        player.f_8941_.m_9280_(ore);
        assertEquals(3, count(drops(at), TCItems.shard(ShardType.AIR)));
    }

    @Test
    void restoredAltar() {
        var matrix = new BlockPos(6100, 67, 0);
        var ancient = RestoredInfusion.ANCIENT;
        assertEquals(ancient.top.get(), InfusionAltarMaterials.MATERIALS.get(new ResourceLocation("thaumicomniverse:ancient")).top().get());
        set(matrix, ancient.matrix.get());
        for (int x = -1; x < 2; x += 2) for (int z = -1; z < 2; z += 2) {
            set(matrix.m_7918_(x, -3, z), (x < 0 ? RestoredInfusion.EFFICIENCY : RestoredInfusion.SPEED).get());
            set(matrix.m_7918_(x, -2, z), ancient.pillar.get());
            set(matrix.m_7918_(3 * x, -2, 0), RestoredInfusion.ELDRITCH.pedestal.get());
        }
        set(matrix.m_7918_(0, -2, 3), ancient.pedestal.get());
        var stats = ((InfusionMatrixBlockEntity) L.m_7702_(matrix)).stats();
        // nominal 0.1 + 0.04 - 0.02 + 0.01 - 0.005, past 0.1: 0.1 + 0.3 (1 - e^(-0.025 / 0.3))
        assertEquals(List.of(876013L, 0.9, 0), List.of(Math.round(stats.costMultiplier() * 1e6), stats.cycleMultiplier(), stats.instability()));
        L.m_7471_(matrix, false);
        assertTrue(L.m_8055_(matrix.m_7918_(1, -2, 1)).m_60713_(ancient.bricks.get()));
    }

    @Test
    void transceiversAndCreativeTank() {
        var player = Game.player("transceiver");
        var at = new BlockPos(6200, 64, 0);
        EssentiaTubeBlockEntity tube = set(at, block("thaumcraft:tube"));
        for (int x : new int[] {4, 9}) set(at.m_7918_(x, 0, 0), block("thaumcraft:jar"));
        set(at.m_7918_(-2, -1, 0), Blocks.f_50069_);
        use(player, aer(RestoredContent.CREATIVE_TANK_ITEM.get()), at.m_7918_(-2, -1, 0), Direction.UP);
        use(player, RestoredContent.ESSENTIA_EXTRACTOR.get(), at, Direction.EAST);
        var extractor = (EssentiaTransceiver.Tile) L.m_7702_(at.m_7918_(1, 0, 0));
        extractor.addEssentia(AER, 1, Direction.WEST);
        assertEquals("aer", extractor.m_187482_().m_128461_("Buffer"));
        tube.pull(AER, 64);
        use(player, RestoredContent.ESSENTIA_INJECTOR.get(), at, Direction.WEST);
        tick(15);
        assertEquals(List.of(64, 3, 0), List.of(-2, 4, 9).stream().map(x -> jar(at.m_7918_(x, 0, 0))).toList());
        player.f_8941_.m_9280_(at.m_7918_(-2, 0, 0));
        assertEquals(64, TCAspects.itemAspects(drops(at.m_7918_(-2, 0, 0)).get(0)).amount(AER));
    }

    @Test
    void everfullUrn() {
        var urn = new BlockPos(6300, 64, 0);
        set(urn, RestoredContent.EVERFULL_URN.get());
        BarrelBlockEntity barrel = set(urn.m_7918_(1, 0, 0), new BarrelBlock(BlockBehaviour.Properties.m_284310_()));
        set(urn.m_7918_(-1, 0, 0), Blocks.f_50256_);
        VisEndpoint aqua = new VisEndpoint() {
            public Level level() { return L; }
            public Key key() { return new Key(urn, null); }
            public boolean valid() { return true; }
            public boolean source() { return true; }
            public int range() { return 2; }
            public int drain(Aspect aspect, int amount) { return aspect.tag().equals("aqua") ? amount : 0; }
        };
        VisNetHandler.register(aqua);
        tick(20);
        VisNetHandler.unregister(aqua);
        assertEquals(List.of(1000, 3), List.of(barrel.getTank().getFluidAmount(), L.m_8055_(urn.m_7918_(-1, 0, 0)).m_61143_(LayeredCauldronBlock.f_153514_)));
        var player = Game.player("urn");
        use(player, Items.f_42446_, urn, Direction.UP);
        assertTrue(player.m_21205_().m_150930_(Items.f_42447_));
    }

    @Test
    void smeltersAndSlurryPump() {
        var player = Game.player("smelter");
        var at = new BlockPos(6400, 64, 0);
        set(at.m_7918_(0, -1, 6), Blocks.f_50069_);
        player.m_6034_(6400.5, 64, 6.5);
        AlchemyFurnaceBlockEntity thaumium = set(at, RestoredContent.THAUMIUM_SMELTER.get());
        AlchemyFurnaceBlockEntity dark = set(at.m_7918_(0, 0, 4), RestoredContent.VOID_SMELTER.get());
        AdvancedFurnace bases = set(at.m_7918_(0, 0, 8), block("thaumicbases:advanced_alchemical_furnace"));
        bases.smelt(new AspectAmounts().add(AER, 3));
        for (var smelter : List.of(thaumium, dark)) {
            smelter.items[0] = aer(Items.f_42516_);
            smelter.items[1] = new ItemStack(Items.f_42448_);
        }
        tick(30);
        assertEquals(List.of(0, 10), List.of(thaumium.smeltedAspects().amount(AER), dark.smeltedAspects().amount(AER)));
        tick(10);
        for (int z = 0; z < 9; z += 4) {
            use(player, RestoredContent.SLURRY_PUMP.get(), at.m_7918_(0, 0, z), Direction.EAST);
            set(at.m_7918_(1, 1, z), block("thaumcraft:alembic"));
        }
        tick(40);
        assertEquals(List.of(1, 8, 4, 1), List.of(thaumium.smeltedAspects().amount(AER), jar(at.m_7918_(1, 1, 0)), jar(at.m_7918_(1, 1, 4)), jar(at.m_7918_(1, 1, 8))));
        for (int i = 0; i < 6000 && player.m_21223_() == 20; i++) tick(1);
        assertTrue(player.m_21223_() < 20);
    }

    @Test
    void thaumicSponge() {
        var player = Game.player("sponge");
        var at = new BlockPos(6600, 64, 0);
        set(at.m_7495_(), Blocks.f_50069_);
        set(at.m_7918_(2, 1, -3), block("thaumcraft:flux_goo"));
        use(player, RestoredContent.SPONGE_ITEM.get(), at.m_7495_(), Direction.UP);
        assertTrue(L.m_8055_(at).m_60713_(RestoredContent.WET_SPONGE.get()) && L.m_8055_(at.m_7918_(2, 1, -3)).m_60795_());
        CrucibleBlockEntity crucible = set(at.m_7918_(0, 0, 6), block("thaumcraft:crucible"));
        crucible.contents().aspects().add(AER, 5);
        use(player, RestoredContent.SPONGE_ITEM.get(), crucible.m_58899_(), Direction.UP);
        assertTrue(crucible.contents().aspects().isEmpty() && player.m_21205_().m_150930_(RestoredContent.WET_SPONGE_ITEM.get()));
    }

    @Test
    void researchCuriosAndSkyObservation() {
        var player = Game.player("stargazer");
        var curio = new ItemStack(RestoredContent.CURIOS.get("arcane").get(), 2);
        Game.with(Group.RESTORATION, false, () -> use(player, curio, null, null));
        use(player, curio, null, null);
        assertEquals(1, curio.m_41613_());
        assertTrue(List.of("ignis", "praecantatio", "potentia").stream().allMatch(aspect -> pool(player, aspect) > 0 && pool(player, aspect) < 9));
        player.m_146926_(-90);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.THAUMOMETER.get()));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42516_, 3));
        for (long day : new long[] {6000, 6100, 30000}) {
            L.m_8615_(day);
            int lux = pool(player, "lux");
            use(player, player.m_21205_(), null, null);
            tick(21);
            assertEquals(List.of(day == 6000, day == 30000 ? 2 : 1), List.of(pool(player, "lux") > lux, count(player.m_150109_().f_35974_, RestoredContent.NOTES.get("sun").get())));
        }
        var was = MC.f_91074_;
        var local = MC.f_91074_ = new LocalPlayer(MC.f_91073_, player.m_36316_());
        MC.f_91073_.m_104746_(6000);
        local.m_146926_(-90);
        var hint = ScannerViews.hint(local).get().name().getString();
        ScannerViews.registerHint("jalbelio:test", 9, viewer -> Optional.ofNullable(viewer == local ? new LensPacket(null, Component.m_237119_(), List.of(), null) : null));
        assertEquals(List.of("The Sun", "The Sun"), List.of(hint, ClientLens.display().get().name().getString()));
        MC.f_91074_ = was;
    }

    static void wear(LivingEntity wearer, String slot, Item item) {
        CuriosApi.getCuriosInventory(wearer).resolve().get().setEquippedCurio(slot, 0, new ItemStack(item));
    }

    @Test
    void accessories() {
        var player = Game.player("accessories");
        player.m_6034_(6900.5, 90, 0.5);
        var was = MC.f_91074_;
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, player.m_36316_());
        for (LivingEntity wearer : List.of(player, MC.f_91074_)) wear(wearer, "ring", RestoredContent.CLOUD_RING.get());
        for (double jump : new double[] {0.75, 0}) {
            player.m_20334_(0, 0, 0);
            for (var down : new boolean[] {true, false}) {
                MC.f_91066_.f_92089_.m_7249_(down);
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            }
            assertEquals(jump, player.m_20184_().f_82480_);
        }
        MC.f_91074_ = was;
        wear(player, "charm", RestoredContent.UNDYING_CHARM.get());
        player.m_6469_(L.m_269111_().m_269425_(), 100);
        assertEquals(1, player.m_21223_());
        KnowledgeSavedData.get(player.m_20194_()).update(player.m_20148_(), bound -> 0, knowledge -> {
            knowledge.addWarp(PlayerKnowledge.WarpKind.PERMANENT, 50);
            return null;
        });
        wear(player, "charm", RestoredContent.VOIDSEER_PEARL.get());
        tick(1);
        assertEquals(List.of(-0.05, 1.0), List.of(player.m_21133_(TCAttributes.VIS_COST.get()), player.m_21133_(TCAttributes.WARP.get())));
    }

    @Test
    void paradoxMatter() {
        var player = Game.player("paradox");
        var ground = new BlockPos(6950, 65, 0);
        for (var pos : BlockPos.m_121940_(ground.m_7918_(-2, -2, -2), ground.m_7918_(2, 0, 2))) set(pos, Blocks.f_50493_);
        player.m_6034_(6950.5, 72, 0.5);
        player.m_146926_(90);
        var matter = new ItemStack(RestoredContent.PARADOX_MATTER.get(), 2);
        use(player, matter, null, null);
        use(player, matter, null, null);
        assertEquals(1, matter.m_41613_());
        tick(20);
        assertTrue(L.m_8055_(ground).m_60795_() && L.m_8055_(ground.m_7918_(0, -2, 2)).m_60713_(Blocks.f_50493_));
    }

    static long roll(String table, ItemStack tool, Item wanted) {
        var loot = ForgeHooks.loadLootTable(Deserializers.m_78800_().create(), new ResourceLocation(table), JsonParser.parseString("{}"), false);
        var params = new LootParams.Builder(L).m_287286_(LootContextParams.f_81463_, tool).m_287235_();
        long found = 0;
        for (int i = 0; i < 1000; i++) found += count(loot.m_287195_(params), wanted);
        return found;
    }

    @Test
    void loot() {
        assertTrue(RestoredContent.QUARTZ_FEATURE.get() instanceof RestoredOreFeature);
        var pick = new ItemStack(Items.f_42390_);
        var silk = pick.m_41777_();
        var enchantment = new CompoundTag();
        enchantment.m_128359_("id", "minecraft:silk_touch");
        enchantment.m_128376_("lvl", (short) 1);
        var list = new ListTag();
        list.add(enchantment);
        silk.m_41784_().m_128365_("Enchantments", list);
        Item earth = RestoredContent.RARE_EARTH.get(), curio = RestoredContent.CURIOS.get("arcane").get();
        assertTrue(roll("jalbelio:blocks/quartz_ore", pick, earth) > 0 && roll("thaumcraft:entities/wisp", pick, curio) > 0);
        assertEquals(List.of(0L, 0L), List.of(roll("jalbelio:blocks/quartz_ore", silk, earth), roll("thaumcraft:entities/pech", pick, curio)));
    }

    @Test
    void basesReplacementAndPreferredMaterial() {
        var tab = new HashMap<>(Map.of(new ItemStack(ForgeRegistries.ITEMS.getValue(RestoredIntegration.OLD_FURNACE)), CreativeModeTab.TabVisibility.PARENT_TAB_ONLY));
        Game.LOADER.modBus("jalbelio").post(new BuildCreativeModeTabContentsEvent(null, null, tab));
        assertTrue(tab.isEmpty() && !ResearchCategories.enabled("TB.AdvAlc") && !FeatureRecipes.enabled(new ResourceLocation("thaumicbases:machines/advfurnacerecipe")));
        var json = "{'type':'jalbelio:preferred_material','tag':'%s','fallback':{'item':'minecraft:paper'}}";
        var buffer = new FriendlyByteBuf();
        CraftingHelper.getIngredient(JsonParser.parseString(json.formatted("curios:ring")), false).m_43923_(buffer);
        var rings = Ingredient.m_43940_(buffer);
        var none = CraftingHelper.getIngredient(JsonParser.parseString(json.formatted("jalbelio:none")), false);
        var paper = new ItemStack(Items.f_42516_);
        assertEquals(List.of(true, false, true), List.of(rings.test(new ItemStack(RestoredContent.CLOUD_RING.get())), rings.test(paper), none.test(paper)));
    }

    @Test
    void renderers() {
        var ore = new BlockPos(6980, 64, 0);
        var client = MC.f_91073_;
        client.m_46597_(ore, block("thaumcraft:earth_infused_stone").m_49966_());
        client.m_46597_(ore.m_7494_(), RestoredContent.PLANTED_CRYSTALS.get(ShardType.EARTH).get().m_49966_().m_61124_(PlantedCrystal.SIZE, 2));
        client.m_46597_(ore.m_7918_(-10, 3, 0), RestoredInfusion.ELDRITCH.matrix.get().m_49966_());
        client.m_46597_(ore.m_7918_(-9, 1, 1), RestoredInfusion.ELDRITCH.pillar.get().m_49966_());
        var buffers = new MultiBufferSource.BufferSource();
        new PlantedCrystalRenderer(null).m_6922_((PlantedCrystal.Tile) client.m_7702_(ore.m_7494_()), 0, new PoseStack(), buffers, 0, 0);
        new RestoredAltarRenderer.Matrix(null).render((InfusionMatrixBlockEntity) client.m_7702_(ore.m_7918_(-10, 3, 0)), 0, new PoseStack(), buffers, 0, 0);
        new RestoredAltarRenderer.Pillar(null).m_6922_((RestoredInfusion.Pillar) client.m_7702_(ore.m_7918_(-9, 1, 1)), 0, new PoseStack(), buffers, 0, 0);
        var drawn = List.of("crystal", "pillar_eldritch", "infuser_eldritch").stream()
                .map(texture -> buffers.vertices(RenderType.m_110458_(new ResourceLocation("jalbelio:textures/block/tc6/" + texture + ".png")))).toList();
        assertEquals(List.of(12, 4, 0, 3), List.of(drawn.get(0).size(), drawn.get(1).size(), drawn.get(2).size(), buffers.buffers.size()));
        assertEquals(0xFF000000 | ShardType.EARTH.tint(), drawn.get(0).get(0).color());
    }

    @Test
    void dyedNitors() {
        var pos = new BlockPos(6990, 64, 0);
        var camera = MC.f_91063_.m_109153_();
        var was = camera.m_90583_();
        camera.m_90581_(Vec3.m_82512_(pos));
        MC.f_91073_.m_46597_(pos, RestoredContent.NITORS.get(DyeColor.RED).get().m_49966_());
        MC.f_91073_.m_104804_();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), 0, camera));
        camera.m_90581_(was);
        var flames = MC.m_91269_().m_110104_().vertices(TCRenderTypes.softParticles(new ResourceLocation("jalbelio:textures/misc/tc6_particles.png")));
        assertTrue(!flames.isEmpty() && flames.stream().allMatch(vertex -> (vertex.color() & 0xFFFFFF) == 0x993333));
        var colors = new RegisterColorHandlersEvent.Item();
        Game.LOADER.modBus("jalbelio").post(colors);
        var blue = new ItemStack(RestoredContent.NITORS.get(DyeColor.BLUE).get());
        assertEquals(List.of(16, DyeColor.BLUE.m_284406_().f_283871_), List.of(RestoredContent.NITORS.size(), colors.colors.get(blue.m_41720_()).m_92671_(blue, 0)));
    }

    @Test
    void resources() throws Exception {
        var blue = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        blue.setRGB(0, 0, 0xFF0000FF);
        var png = new ByteArrayOutputStream();
        ImageIO.write(blue, "png", png);
        var model = "assets/jalbelio/models/block/restored/ancient_pedestal.json";
        var jar = "assets/jalbelio/textures/block/creative_jar_top.png";
        Map<String, byte[]> resources = new HashMap<>(Map.of(jar, png.toByteArray(), model,
                "{'parent':'thaumcraft:block/pedestal','textures':{'side':'thaumcraft:blocks/side'}}".getBytes()));
        ExternalResourceConverters.apply(resources);
        assertEquals("{\"parent\":\"jalbelio:block/restored/pedestal\",\"textures\":{\"side\":\"jalbelio:block/tc6/side\"},\"render_type\":\"minecraft:cutout\"}",
                new String(resources.get(model)));
        // pure blue, luminance 0.0722: red 40 + 176 l, green 18 + 118 l, blue 65 + 185 l
        assertEquals(0xFF341A4E, ImageIO.read(new ByteArrayInputStream(resources.get(jar))).getRGB(0, 0));
    }
}
