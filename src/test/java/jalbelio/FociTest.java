/*
 * Drives the focus items and the autocaster through the real server level and the client
 * renderers. Static helpers build a gold-capped wand with a chosen focus and upgrades saved in its
 * focus tag, give every primal the same amount of vis, and place players, blocks and wisps at
 * fixed x positions on z = 0, so each test works in its own stretch of the world. Casting,
 * ticking, block reads and entity searches all share LEVEL, so results depend on the exact number
 * of ticks run. Rendering tests post the mod's renderer registration and read captured vertices
 * back from a BufferSource.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.client.TCRenderTypes;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WispEntity;

import jalbelio.autocaster.AutocasterCombat;
import jalbelio.autocaster.AutocasterEntity;
import jalbelio.autocaster.AutocasterMenu;
import jalbelio.autocaster.Autocasters;
import jalbelio.foci.GrappleEntity;
import jalbelio.foci.GrappleFocusItem;
import jalbelio.foci.HomingShardEntity;
import jalbelio.foci.ShardFocusItem;
import jalbelio.foci.client.FocusVisuals;

/** Foci on gold capped wands (costs as listed) and the autocaster, in play and drawn. */
class FociTest {
    /**
     * Fetching the level in a static field starts the game before any test runs.
     */
    static final ServerLevel LEVEL = Game.level();
    static final Minecraft MC = Minecraft.m_91087_();
    static final Block AIR = Blocks.f_50016_, STONE = Blocks.f_50069_, OBSIDIAN = Blocks.f_50080_;
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * The focus item is resolved by path in the jalbelio namespace. Its upgrade ids go into an int
     * array under "upgrades", the focus stack is saved under the wand's "focus" tag and the cap is
     * set to thaumcraft:gold. Then each primal in the catalog gets the same vis through addVis.
     */
    static ItemStack wand(String focus, int vis, FocusUpgrade... upgrades) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get()), attached = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("jalbelio", focus)));
        // With no upgrades the key is still written, holding an empty array.
        attached.m_41784_().m_128385_("upgrades", Stream.of(upgrades).mapToInt(upgrade -> upgrade.id).toArray());
        wand.m_41784_().m_128365_("focus", attached.m_41739_(new CompoundTag()));
        wand.m_41784_().m_128359_("cap", "thaumcraft:gold");
        TCAspects.catalog().primals().forEach(aspect -> ((CastingWandItem) wand.m_41720_()).addVis(wand, aspect, vis, false, true));
        return wand;
    }

    /**
     * Saves one stack of the item the builder tests hand out under "picked" and returns the same
     * wand, so it can wrap a wand() call.
     */
    static ItemStack picked(ItemStack wand) { wand.m_41784_().m_128365_("picked", new ItemStack(Items.f_41999_).m_41739_(new CompoundTag())); return wand; }

    /**
     * One vis value per named aspect, in argument order; require fails on an unknown aspect name.
     */
    static List<Integer> vis(ItemStack wand, String... aspects) { return Stream.of(aspects).map(aspect -> ((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require(aspect))).toList(); }

    /** A player at (x, 64, 0) facing east, wand in hand; names get the issue number, to be unique. */
    static ServerPlayer player(String name, int x, ItemStack wand) {
        set(x, 63, STONE);
        // A "5" is appended to the name, and Game.player derives the UUID from the name's bytes,
        // so a given name always gives the same UUID.
        var player = Game.player(name + 5);
        player.m_7678_(x + 0.5, 64, 0.5, -90, 0);
        player.m_21008_(HAND, wand);
        return player;
    }

    /**
     * A fresh client-side player at x 5950.5, the spot the render tests draw around; the random
     * UUID makes every call a different player.
     */
    static LocalPlayer client() {
        var player = new LocalPlayer(MC.f_91073_, new GameProfile(UUID.randomUUID(), "client"));
        player.m_7678_(5950.5, 64, 0.5, -90, 0);
        return player;
    }

    /**
     * Casts with whatever stack the player holds at call time, so swapping the held stack between
     * casts changes what is cast.
     */
    static void cast(ServerPlayer player) { player.f_8941_.m_6261_(player, LEVEL, player.m_21205_(), HAND); }

    /**
     * Advances the shared level one tick per loop; the supplier reports time left on every call.
     */
    static void tick(int ticks) { for (int i = 0; i < ticks; i++) LEVEL.m_8793_(() -> true); }

    static Block block(int x, int y) { return LEVEL.m_8055_(new BlockPos(x, y, 0)).m_60734_(); }

    static void set(int x, int y, Block block) { LEVEL.m_46597_(new BlockPos(x, y, 0), block.m_49966_()); }

    /**
     * Searches a box grown by 3 around the entity's box; the predicate accepts every entity of the
     * type.
     */
    static <T extends Entity> List<T> near(Class<T> type, Entity entity) { return LEVEL.m_6443_(type, entity.m_20191_().m_82400_(3), e -> true); }

    /**
     * A wisp is spawned one block above standing height at x, centred on the block, so it sits in
     * front of a player made by player() at a lower x.
     */
    static WispEntity wisp(int x) {
        var wisp = TCArcane.WISP.get().m_20615_(LEVEL);
        wisp.m_20242_(true);
        wisp.m_6034_(x + 0.5, 65, 0.5);
        LEVEL.m_7967_(wisp);
        return wisp;
    }

    /**
     * A fresh registration event is posted on the jalbelio mod bus. The provider for this entity's
     * type is built from the client's dispatcher and renderers, and the entity is drawn once into
     * a new BufferSource that the caller inspects.
     */
    static BufferSource render(Entity entity) {
        var event = new EntityRenderersEvent.RegisterRenderers();
        Game.LOADER.modBus("jalbelio").post(event);
        var buffers = new BufferSource();
        ((EntityRendererProvider) event.entities.get(entity.m_6095_())).m_174009_(new EntityRendererProvider.Context(MC.m_91290_(), MC.m_91291_(), MC.m_167973_()))
                .m_7392_(entity, 0, 1, new PoseStack(), buffers, 15728880);
        return buffers;
    }

    @Test
    void builderPicksThenFillsALineABlockATick() {
        var player = player("builder", 5020, wand("focus_builder", 1000));
        player.m_146926_(10.6F); // over the planks
        player.m_150109_().m_36054_(new ItemStack(Items.f_41999_, 4));
        set(5026, 64, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", "jar")));
        set(5022, 64, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", "greatwood_planks")));
        player.m_20260_(true);
        cast(player);
        // The first sneaking cast, at the jar, adds no message; only the obsidian pick after the
        // swap appears in the messages checked below.
        tick(5);
        set(5026, 64, OBSIDIAN);
        cast(player);
        player.m_20260_(false);
        tick(5);
        cast(player);
        tick(1);
        // One tick after the normal cast, only the block beside the obsidian is filled while 5024
        // is still air, so the line grows one block per tick.
        assertEquals(List.of(OBSIDIAN, AIR, List.of("Builder focus set to block.minecraft.obsidian")), List.of(block(5025, 64), block(5024, 64), player.shownMessages().stream().map(line -> line.getString()).toList()));
        tick(4);
        // After four more ticks, 5022 to 5025 are obsidian, the planks at 5022 included, and 5021
        // stays air.
        assertEquals(List.of(AIR, OBSIDIAN, OBSIDIAN, OBSIDIAN, OBSIDIAN), IntStream.range(5021, 5026).mapToObj(x -> block(x, 64)).toList());
        // Aer, terra and ordo each dropped from 1000 to 600 and ignis is untouched.
        assertEquals(List.of(600, 600, 600, 1000), vis(player.m_21205_(), "aer", "terra", "ordo", "ignis"));
        // The greatwood planks replaced at 5022 end up as one item in inventory slot 1.
        assertEquals("1 thaumcraft:greatwood_planks", player.m_150109_().m_8020_(1).toString());
    }

    @Test
    void builderNeedsVisCreativeIsFreeEnlargeGoesFar() {
        var player = player("creator", 5040, picked(wand("focus_builder", 0)));
        player.m_150109_().m_36054_(new ItemStack(Items.f_41999_, 64));
        set(5061, 65, OBSIDIAN);
        cast(player);
        tick(5);
        // With zero vis, the cast builds nothing.
        assertEquals(AIR, block(5060, 65));
        player.m_143403_(GameType.CREATIVE);
        for (FocusUpgrade[] upgrades : new FocusUpgrade[][] {{}, {FocusUpgrade.ENLARGE}}) {
            player.m_21008_(HAND, picked(wand("focus_builder", 1000, upgrades)));
            for (int x = 5041; x < 5061; x++) set(x, 65, AIR);
            cast(player);
            tick(20);
            // In creative mode, vis stays at 1000 and all 64 items stay in slot 1. 5046 fills
            // either way, but 5041, twenty blocks from the obsidian at 5061, is reached only with
            // ENLARGE.
            assertEquals(List.of(upgrades.length == 0 ? AIR : OBSIDIAN, OBSIDIAN, 1000, 64), List.of(block(5041, 65), block(5046, 65), vis(player.m_21205_(), "aer").get(0), player.m_150109_().m_8020_(1).m_41613_()));
        }
    }

    /**
     * Casts, takes the first grapple found near the player and requires it to be pulling after
     * five ticks; get(0) fails if no hook appeared.
     */
    static GrappleEntity hook(ServerPlayer player) {
        cast(player);
        var hook = near(GrappleEntity.class, player).get(0);
        tick(5);
        assertTrue(hook.pulling());
        return hook;
    }

    @Test
    void grapplePullsReleasesAndSticks() {
        var player = player("grappler", 5100, wand("focus_grapple", 1500));
        set(5110, 65, STONE);
        var pull = hook(player);
        // One grapple cast costs 1000 each of aer and aqua, leaving 500 of 1500, and no ignis.
        assertEquals(List.of(500, 500, 1500), vis(player.m_21205_(), "aer", "aqua", "ignis"));
        tick(40);
        // After 40 ticks the hook reports m_213877_ and the player is past x 5107, close to the
        // stone at 5110.
        assertTrue(pull.m_213877_() && player.m_20185_() > 5107);
        player = player("hanger", 5120, wand("focus_grapple", 2500));
        set(5130, 65, STONE);
        // With 2500 vis there is enough for two casts, and the second cast leaves the first hook
        // m_213877_.
        GrappleEntity first = hook(player), second = hook(player);
        assertTrue(first.m_213877_());
        player.m_20260_(true);
        // The fake player's 1000 vis covers exactly one cast.
        var stuck = new FakePlayer(LEVEL, new GameProfile(UUID.randomUUID(), "stuck"));
        stuck.m_7678_(5140.5, 64, 0.5, -90, 0);
        stuck.m_21008_(HAND, wand("focus_grapple", 1000));
        set(5150, 65, STONE);
        var stalled = hook(stuck);
        // Once the hanger is sneaking and the five ticks inside hook(stuck) have run, the hanger's
        // second hook reports m_213877_.
        assertTrue(second.m_213877_());
        tick(16);
        // The fake player's hook is still not m_213877_ 16 ticks later.
        assertTrue(!stalled.m_213877_());
        player = player("sticky", 5160, wand("focus_grapple", 1000, GrappleFocusItem.sticky()));
        set(5170, 65, STONE);
        var sticky = hook(player);
        tick(100);
        // By 100 ticks the stalled hook has ended, while the sticky one remains and the player is
        // within 8 blocks of it.
        assertTrue(stalled.m_213877_() && !sticky.m_213877_() && player.m_20270_(sticky) < 8);
        set(5170, 65, AIR);
        tick(1);
        // Clearing the stone the sticky hook hit ends it on the next tick.
        assertTrue(sticky.m_213877_());
    }

    @Test
    void shardHomesHurtsAndPersistentRetargets() {
        var player = player("sharder", 5300, wand("focus_shard", 1000, FocusUpgrade.POTENCY, ShardFocusItem.persistent()));
        WispEntity first = wisp(5310), second = wisp(5313);
        cast(player);
        // With POTENCY and persistent, the cast costs 100 each of ignis and aqua and no terra.
        assertEquals(List.of(900, 900, 1000), vis(player.m_21205_(), "ignis", "aqua", "terra"));
        var shard = near(HomingShardEntity.class, player).get(0);
        // The wisp at 5310 is nearer than the one at 5313 and is taken first.
        assertEquals(first, shard.target());
        first.m_146870_();
        tick(1);
        // One tick after the first target is m_146870_'d, the persistent shard turns to the second
        // wisp.
        assertEquals(second, shard.target());
        // Runs at most 200 ticks, stopping early once the shard reports m_213877_.
        for (int i = 0; i < 200 && !shard.m_213877_(); i++) tick(1);
        // The second wisp ends exactly 1.5 below its m_21233_ value.
        assertEquals(second.m_21233_() - 1.5F, second.m_21223_());
    }

    @Test
    void builderPreviewAndShardAndGrappleRenderers() {
        MC.f_91073_.m_46597_(new BlockPos(5956, 65, 0), OBSIDIAN.m_49966_());
        var owner = MC.f_91074_ = client();
        MC.f_91080_ = null;
        owner.m_21008_(HAND, picked(wand("focus_builder", 0)));
        var outline = MC.m_91269_().m_110104_();
        // Emptied so only this frame's outline vertices are counted.
        outline.buffers.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), 0, new Camera()));
        // Cleared right after the event, so later code finds no client player set.
        MC.f_91074_ = null;
        var xs = outline.vertices(RenderType.m_269166_()).stream().map(vertex -> vertex.x()).sorted().toList();
        // 88 outline vertices spanning x 5951 to 5956, from the first block ahead of the client at
        // 5950.5 to the obsidian.
        assertEquals(List.of(88, 5951F, 5956F), List.of(xs.size(), xs.get(0), xs.get(xs.size() - 1)));
        var shard = new HomingShardEntity(MC.f_91073_, owner, owner, 2, false);
        // Three ticks run before drawing, so the shard is drawn in its ticked state.
        for (int i = 0; i < 3; i++) shard.m_8119_();
        var buffers = render(shard);
        var glow = buffers.vertices(TCRenderTypes.runes(FocusVisuals.ATLAS));
        // Four glow vertices on the focus atlas, the first at x -0.3, plus twelve on the beam
        // texture.
        assertEquals(List.of(4, -0.3F, 12), List.of(glow.size(), glow.get(0).x(), buffers.vertices(TCRenderTypes.runes(new ResourceLocation("jalbelio:textures/misc/tc5_beaml.png"))).size()));
        var hook = new GrappleEntity(MC.f_91073_, owner, HAND, 0, true);
        hook.m_6034_(5954.5, 64.9, 0.5);
        var line = render(hook).vertices(TCRenderTypes.runes(FocusVisuals.ATLAS));
        // 4 + 4 × 21 = 88 vertices on the atlas; the first and fifth carry different colours.
        assertEquals(List.of(4 + 4 * 21, 0xFF00FF33, 0xFFFFFFFF), List.of(line.size(), line.get(0).color(), line.get(4).color()));
    }

    /** Uses an autocaster on that face of a stone block at x; the turret there. */
    static AutocasterEntity place(ServerPlayer player, int x, Direction face) {
        var stone = new BlockPos(x, 64, 0);
        set(x, 64, STONE);
        // Only an empty hand is given four autocasters, so repeated calls keep using the same
        // stack.
        if (player.m_21205_().m_41619_()) player.m_21008_(HAND, new ItemStack(Autocasters.ITEM.get(), 4));
        player.f_8941_.m_7179_(player, LEVEL, player.m_21205_(), HAND, new BlockHitResult(Vec3.m_82512_(stone), face, stone, false));
        // The turret is found in the block next to the stone on the used face; get(0) fails if
        // nothing is there.
        return LEVEL.m_6443_(AutocasterEntity.class, new AABB(stone.m_121945_(face)), e -> true).get(0);
    }

    static AutocasterEntity turret(String owner, int x) {
        // The owner stands three blocks west of the stone with an empty hand, so place gives them
        // autocasters.
        var turret = place(player(owner, x - 3, ItemStack.f_41583_), x, Direction.UP);
        turret.m_6836_(0, wand("focus_shard", 1000));
        return turret;
    }

    static HomingShardEntity shot(AutocasterEntity turret) {
        // Waits up to 40 ticks for a shard near the turret, then fails on get(0) if none appeared.
        for (int i = 0; i < 40 && near(HomingShardEntity.class, turret).isEmpty(); i++) tick(1);
        return near(HomingShardEntity.class, turret).get(0);
    }

    @Test
    void autocasterPlacementManagementAndState() {
        ServerPlayer owner = player("manager", 5520, ItemStack.f_41583_), stranger = player("stranger", 5515, ItemStack.f_41583_);
        var turret = place(owner, 5523, Direction.EAST);
        // Using the same face again returns the existing turret and uses no item, so the count
        // goes only from 4 to 3.
        place(owner, 5523, Direction.EAST);
        // A stranger's interaction with the turret returns PASS.
        assertEquals(List.of(Direction.EAST, owner.m_20148_(), 3, InteractionResult.PASS), List.of(turret.facing(), turret.m_21805_(), owner.m_21205_().m_41613_(), stranger.m_36157_(turret, HAND)));
        owner.m_21008_(HAND, wand("focus_shard", 0));
        owner.m_36157_(turret, HAND);
        var menu = (AutocasterMenu) owner.f_36096_;
        // Quick-moving menu slot 29 puts the held wand into the turret's slot 0, as the next check
        // shows.
        menu.m_150399_(29, 0, ClickType.QUICK_MOVE, owner);
        // Menu buttons 0 and 4 return true and button 5 returns false.
        assertEquals(List.of(true, true, false, TCItems.CASTING_WAND.get()), List.of(menu.m_6366_(owner, 0), menu.m_6366_(owner, 4), menu.m_6366_(owner, 5), turret.m_8020_(0).m_41720_()));
        turret.m_21153_(30);
        // Over these 40 ticks health rises from 30 to 31, as checked next.
        tick(40);
        var copy = Autocasters.ENTITY.get().m_20615_(LEVEL);
        // The copy is loaded from the turret's saved tag, so the next check shows facing, target
        // flags 3, the disabled state and the owner all survive a save.
        copy.m_20258_(turret.m_20240_(new CompoundTag()));
        assertEquals(List.of(31F, Direction.EAST, 3, false, owner.m_20148_()), List.of(turret.m_21223_(), copy.facing(), copy.targetFlags(), copy.enabled(), copy.m_21805_()));
        owner.m_20260_(true);
        owner.m_36157_(turret, HAND);
        // A sneaking owner's interaction drops the wand and then the autocaster item.
        assertEquals(List.of(TCItems.CASTING_WAND.get(), Autocasters.ITEM.get()), near(ItemEntity.class, turret).stream().map(drop -> drop.m_32055_().m_41720_()).toList());
    }

    @Test
    void autocasterSparesAlliesNeedsAttackFocus() {
        AutocasterEntity turret = turret("spared", 5640), other = place((ServerPlayer) turret.m_269323_(), 5646, Direction.UP);
        other.m_6836_(0, wand("focus_builder", 1000));
        wisp(5650);
        turret.setTargetFlags(5);
        tick(40);
        // With flags 5, neither turret picks a target within 40 ticks; the second one carries a
        // builder focus.
        assertTrue(turret.m_5448_() == null && other.m_5448_() == null);
        turret.setTargetFlags(13);
        tick(20);
        // Raising the flags from 5 to 13 makes the shard turret target the other turret.
        assertEquals(other, turret.m_5448_());
    }

    @Test
    void autocasterCombatFriendlyFireAndDeath() {
        var turret = turret("gunner", 5560);
        var owner = (ServerPlayer) turret.m_269323_();
        var wisp = wisp(5570);
        List<Object> during = new ArrayList<>();
        // The listener runs only while this turret is casting, and records a wisp summoned
        // mid-cast plus the results of applying the same effect to the owner and to the wisp.
        MinecraftForge.EVENT_BUS.addListener((EntityJoinLevelEvent event) -> {
            if (AutocasterCombat.casting() == turret && event.getEntity() instanceof HomingShardEntity)
                during.addAll(List.of(wisp(5555), owner.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100)), wisp.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100))));
        });
        var shard = shot(turret);
        var summoned = (WispEntity) during.get(0);
        // The shard's owner is the turret, and the shard, the turret and the summoned wisp all
        // target the existing wisp; the cast took 100 perditio and no aqua.
        assertEquals(List.of(turret, wisp, wisp, wisp, List.of(900, 1000)), List.of(shard.m_19749_(), shard.target(), turret.m_5448_(), summoned.m_5448_(), vis(turret.m_8020_(0), "perditio", "aqua")));
        // The turret's yaw is within 5 of -90.
        assertEquals(-90, turret.m_146908_(), 5);
        summoned.m_6710_(owner);
        for (CompoundTag data : List.of(shard.getPersistentData(), summoned.getPersistentData()))
            assertEquals(List.of(turret.m_20148_(), owner.m_20148_()), List.of(data.m_128342_("jalbelio:autocaster"), data.m_128342_("jalbelio:autocaster_owner")));
        assertEquals(List.of(false, true, false, true, false, false), List.of(during.get(1), during.get(2), summoned.m_5448_() != null, ForgeEventFactory.onProjectileImpact(shard, new EntityHitResult(owner)),
                ForgeEventFactory.onProjectileImpact(shard, new EntityHitResult(wisp)), owner.m_6469_(LEVEL.m_269111_().m_269104_(shard, turret), 4)));
        turret.m_6469_(LEVEL.m_269111_().m_269425_(), 1000);
        // After 1000 damage, the turret's wand is among the nearby drops.
        assertTrue(near(ItemEntity.class, turret).stream().anyMatch(drop -> drop.m_32055_().m_41720_() == TCItems.CASTING_WAND.get()));
    }

    @Test
    void autocasterRendererAndScreen() {
        var turret = Autocasters.ENTITY.get().m_20615_(MC.f_91073_);
        turret.m_6836_(0, wand("focus_shard", 1250));
        var model = render(turret).vertices(RenderType.m_110473_(new ResourceLocation("jalbelio:textures/entity/autocaster.png")));
        // The model has twelve vertices; the fifth and ninth carry different colours.
        assertEquals(List.of(12, 0xFFFFFFFF, 0xE59929BD), List.of(model.size(), model.get(4).color(), model.get(8).color()));
        turret.m_21153_(25);
        var inventory = client().m_150109_();
        var screen = MenuScreens.getScreenFactory(Autocasters.MENU.get(), MC, 1, null).get().m_96214_(new AutocasterMenu(1, inventory, turret), inventory, turret.m_5446_());
        var graphics = new GuiGraphics(MC, new BufferSource());
        MC.m_91152_(screen);
        screen.m_88315_(graphics, 0, 0, 0);
        MC.m_91152_(null);
        var drawn = graphics.drawn.toString();
        assertTrue(Stream.concat(Stream.of("text=Autocaster,", "text=Range: 32 blocks,", "v=48.0, width=20,"),
                TCAspects.catalog().primals().stream().map(aspect -> "color=" + (0xFF000000 | aspect.color()) + ",")).allMatch(drawn::contains));
    }
}
