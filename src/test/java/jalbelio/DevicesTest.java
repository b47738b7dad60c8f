/*
 * Drives the automated crossbow, the arcane pattern crafter and the dioptra through the shared
 * server level and the client Minecraft instance. The tests place blocks, click them with items
 * through use() and advance time with tick(). Static helpers build fixtures (turret, crafter,
 * node) and read results (said, drops, marks). Each test uses its own x coordinates, from 4000 to
 * 4700, so fixtures in the one shared level do not meet. Client parts are checked by drawing into
 * a recording GuiGraphics or BufferSource and inspecting the fills, texts, blits and vertices it
 * records.
 */
package jalbelio;

import static jalbelio.Game.level;
import static jalbelio.Game.player;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.resources.ExternalResourceConverters;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeType;
import tc4revival.content.ShardType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import jalbelio.devices.AutomatedCrossbow;
import jalbelio.devices.CrossbowMenu;
import jalbelio.devices.CrossbowSafety;
import jalbelio.devices.Devices;
import jalbelio.devices.Dioptra;
import jalbelio.devices.PatternCrafter;
import jalbelio.devices.client.CrossbowRenderer;
import jalbelio.devices.client.DioptraRenderer;
import jalbelio.devices.client.DioptraScreen;
import jalbelio.devices.client.PatternCrafterRenderer;

/** The automated crossbow, the arcane pattern crafter and the dioptra, run as the game does. */
class DevicesTest {
    /**
     * Block states for fixtures: a plain floor, dispensers that feed or take items, and a block
     * placed beside a device to power it.
     */
    static final BlockState STONE = Blocks.f_50069_.m_49966_(), DISPENSER = Blocks.f_50061_.m_49966_(), POWER = Blocks.f_50330_.m_49966_();
    static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Clicks face of pos with the player's main-hand item; dy and dz shift the hit point, which
     * click() uses to aim at the crafter's knob rather than its top.
     */
    static void use(ServerPlayer p, BlockPos pos, Direction face, double dy, double dz) {
        p.f_8941_.m_7179_(p, level(), p.m_21205_(), MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos).m_82520_(0, dy, dz), face, pos, false));
    }

    static void set(BlockPos pos, BlockState state) {
        level().m_46597_(pos, state);
    }

    /**
     * Ticks the level once per pass; zero or a negative count does nothing.
     */
    static void tick(int times) {
        while (times-- > 0) level().m_8793_(() -> true);
    }

    static String said(ServerPlayer p) {
        // Text of the last message shown to the player; with no message at all, get(-1) throws.
        return p.shownMessages().get(p.shownMessages().size() - 1).getString();
    }

    static int drops(BlockPos pos, Predicate<ItemStack> match) {
        // Counts item entities in a box grown by one block around pos whose stack passes match.
        return level().m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> match.test(e.m_32055_())).size();
    }

    /**
     * Sets the floor at y 63, lets the owner click its top with a crossbow item, then moves the
     * owner to z 2. The result is the crossbow entity in the block above; get(0) fails the test if
     * placement spawned none.
     */
    static AutomatedCrossbow turret(ServerPlayer o, int x, BlockState floor) {
        BlockPos pos = new BlockPos(x, 63, 0);
        set(pos, floor);
        o.m_21008_(MAIN_HAND, new ItemStack(Devices.CROSSBOW_ITEM.get()));
        use(o, pos, UP, 0, 0);
        o.m_6034_(x, 64, 2);
        return level().m_6443_(AutomatedCrossbow.class, new AABB(pos.m_7494_()), e -> true).get(0);
    }

    /**
     * Gives the turret 16 items in slot 0 and spawns a wisp at z 10.5 in line with it. The level
     * ticks until the held count drops below 16, at most 80 ticks. The wisp is then removed, so
     * only this one shot happens, and the arrow whose owner is the turret is returned.
     */
    static Arrow shot(AutomatedCrossbow t) {
        t.m_6836_(0, new ItemStack(Items.f_42412_, 16));
        var wisp = TCArcane.WISP.get().m_20615_(level());
        wisp.m_20242_(true);
        wisp.m_6034_(t.m_20185_(), 64, 10.5);
        level().m_7967_(wisp);
        for (int i = 0; i < 80 && t.m_21205_().m_41613_() == 16; i++) tick(1);
        wisp.m_146870_();
        return level().m_6443_(Arrow.class, null, arrow -> arrow.m_19749_() == t).get(0);
    }

    @Test
    void registration() {
        // Both block items, the two block-entity types and the menu type must be registered, and
        // the tc5 model converter listed.
        assertTrue(List.of("dioptra", "arcane_pattern_crafter").stream().allMatch(id -> ForgeRegistries.ITEMS.containsKey(new ResourceLocation("jalbelio", id))));
        assertTrue(List.of(Devices.DIOPTRA_TILE, Devices.CRAFTER_TILE, Devices.CROSSBOW_MENU).stream().allMatch(entry -> entry.isPresent()));
        assertEquals(30, Devices.CROSSBOW.get().m_20615_(level()).m_21233_());
        assertTrue(ExternalResourceConverters.ids().contains(new ResourceLocation("jalbelio:tc5_devices")));
    }

    @Test
    void modelConversion() {
        // Only files under models/block/tc5 are rewritten. The thaumcraft parent and
        // thaumcraft:blocks texture move under jalbelio:block/tc5, the bare blocks/stone gains the
        // minecraft namespace with block, and render_type cutout is added. The other file comes
        // back byte for byte. Double quotes in the output are turned into single quotes so both
        // files compare in one string.
        String model = "{'parent':'thaumcraft:block/base','textures':{'a':'thaumcraft:blocks/brass','b':'blocks/stone'}}";
        String tc5 = "assets/jalbelio/models/block/tc5/a.json", other = "assets/jalbelio/models/block/a.json";
        Map<String, byte[]> files = new HashMap<>(Map.of(tc5, model.getBytes(), other, model.getBytes()));
        ExternalResourceConverters.apply(files);
        assertEquals("{'parent':'jalbelio:block/tc5/base','textures':{'a':'jalbelio:block/tc5/brass','b':'minecraft:block/stone'},"
                + "'render_type':'minecraft:cutout'}" + model, new String(files.get(tc5)).replace('"', '\'') + new String(files.get(other)));
    }

    @Test
    void placingTheCrossbow() {
        var p = player("placer");
        BlockPos floor = new BlockPos(4000, 63, 0);
        set(floor, STONE);
        ItemStack item = new ItemStack(Devices.CROSSBOW_ITEM.get(), 3).m_41714_(Component.m_237113_("Guard"));
        p.m_21008_(MAIN_HAND, item);
        // A click on the side face places nothing, so the count stays 3. Of the two clicks on top,
        // only the first places a crossbow, because the second finds that space taken; the count
        // ends at 2. The turret takes the player's UUID as owner and the stack's custom name.
        use(p, floor, Direction.NORTH, 0, 0);
        assertEquals(3, item.m_41613_());
        use(p, floor, UP, 0, 0);
        use(p, floor, UP, 0, 0);
        var t = level().m_6443_(AutomatedCrossbow.class, new AABB(floor.m_7494_()), e -> true).get(0);
        assertEquals(p.m_20148_(), t.m_21805_());
        assertEquals("Guard", t.m_7770_().getString());
        assertEquals(2, item.m_41613_());
    }

    @Test
    void turretCombatFriendlyFireSavingAndDeath() {
        // The owner, a stranger in survival mode and a second player switched to creative mode.
        ServerPlayer o = player("guarded"), s = player("bow stranger"), c2 = player("bow creative");
        c2.m_143403_(GameType.CREATIVE);
        var t = turret(o, 4010, STONE);
        var pet = turret(o, 4012, STONE);
        Arrow arrow = shot(t);
        assertEquals(0, t.f_20885_, 10);
        // The shot arrow carries the owner's UUID in its persistent data under
        // CrossbowSafety.OWNER.
        assertEquals(o.m_20148_(), arrow.getPersistentData().m_128342_(CrossbowSafety.OWNER));
        // m_6779_ refuses the owner, another turret of the same owner and the creative player, and
        // accepts the stranger.
        assertFalse(List.of(o, pet, c2).stream().anyMatch(t::m_6779_));
        assertTrue(t.m_6779_(s));
        // The server flag is reset before the assert, so a failure cannot leave the shared server
        // with the stranger protected for other tests.
        Game.LOADER.server().m_129997_(false);
        boolean pvpOff = t.m_6779_(s);
        Game.LOADER.server().m_129997_(true);
        assertFalse(pvpOff);
        // A save and load keeps the owner and the FireCooldown value. The cooldown is above 20
        // right after a shot.
        CompoundTag saved = t.m_20240_(new CompoundTag());
        var loaded = Devices.CROSSBOW.get().m_20615_(level());
        loaded.m_20258_(saved);
        assertEquals(o.m_20148_(), loaded.m_21805_());
        assertTrue(saved.m_128451_("FireCooldown") > 20);
        assertEquals(saved.m_128451_("FireCooldown"), loaded.m_20240_(new CompoundTag()).m_128451_("FireCooldown"));
        // Damage of 100 destroys the turret, and it drops its remaining 15 items: 16 loaded minus
        // the one fired.
        t.m_6469_(level().m_269111_().m_269425_(), 100);
        assertEquals(1, drops(t.m_20183_(), stack -> stack.m_150930_(Items.f_42412_) && stack.m_41613_() == 15));
        var hit = level().m_269111_().m_269418_(arrow, t);
        // The second round runs after m_146870_ has been called on the turret, so the owner and
        // the pet must stay protected from its arrow even without a live turret. In each round the
        // impact event is cancelled and the hit of 4 leaves the two compared readings equal.
        for (int round = 0; round < 2; round++, t.m_146870_()) {
            for (var target : List.of(o, pet)) {
                assertTrue(ForgeEventFactory.onProjectileImpact(arrow, new EntityHitResult(target)));
                target.m_6469_(hit, 4);
                assertEquals(target.m_21233_(), target.m_21223_());
            }
        }
        // For the stranger the impact goes ahead and the damage lands.
        assertFalse(ForgeEventFactory.onProjectileImpact(arrow, new EntityHitResult(s)));
        assertTrue(s.m_6469_(hit, 4));
    }

    @Test
    void ammoMenuReloadAndWandPickup() {
        var o = player("menu owner");
        // The turret stands on a dispenser facing up, which later feeds it.
        var t = turret(o, 4040, DISPENSER.m_61124_(DispenserBlock.f_52659_, UP));
        o.m_150109_().m_6836_(9, new ItemStack(Items.f_42412_, 10));
        o.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        // With an empty hand, interacting with the turret opens a CrossbowMenu. Quick-moving menu
        // slot 1 puts the 10 items from inventory slot 9 into the turret's hand. Quick-moving slot
        // 0 sends them back, to inventory slot 8.
        o.m_36157_(t, MAIN_HAND);
        var menu = assertInstanceOf(CrossbowMenu.class, o.f_36096_);
        menu.m_7648_(o, 1);
        assertEquals(10, t.m_21205_().m_41613_());
        menu.m_7648_(o, 0);
        assertEquals(10, o.m_150109_().m_8020_(8).m_41613_());
        ((DispenserBlockEntity) level().m_7702_(new BlockPos(4040, 63, 0))).m_6836_(3, new ItemStack(Items.f_42412_, 20));
        tick(1);
        o.m_21008_(MAIN_HAND, new ItemStack(TCItems.CASTING_WAND.get()));
        o.m_36157_(t, MAIN_HAND);
        assertEquals(2, drops(t.m_20183_(), stack -> stack.m_41613_() == 20 || stack.m_150930_(Devices.CROSSBOW_ITEM.get())));
    }

    static PatternCrafter crafter(int x, ServerPlayer p) {
        // The dispenser above is the crafter's input and the one below its output; the player
        // stands at z 2, facing the south side.
        BlockPos pos = new BlockPos(x, 64, 0);
        set(pos.m_7494_(), DISPENSER);
        set(pos.m_7495_(), DISPENSER);
        set(pos, Devices.CRAFTER.get().m_49966_());
        p.m_6034_(x + 0.5, 64, 2);
        return (PatternCrafter) level().m_7702_(pos);
    }

    static String click(ServerPlayer p, PatternCrafter c, boolean knob) {
        BlockPos pos = c.m_58899_();
        // Knob clicks hit the south face 0.25 below centre; other clicks hit the top face. The
        // return value is the message the click produced.
        use(p, pos, knob ? Direction.SOUTH : UP, knob ? -0.25 : 0.5, knob ? 0.5 : 0);
        return said(p);
    }

    @Test
    void patternCrafter() {
        var p = player("crafter");
        var c = crafter(4200, p);
        BlockPos pos = c.m_58899_();
        // The crafter starts at preset 1, so the first knob click moves it to preset 2.
        assertEquals("Pattern preset 2", click(p, c, true));
        var input = (DispenserBlockEntity) level().m_7702_(pos.m_7494_());
        var output = (DispenserBlockEntity) level().m_7702_(pos.m_7495_());
        // After 20 ticks the item in input slot 1 has been used, and output slots 0 and 1 hold the
        // two expected results.
        for (int slot = 1; slot < 3; slot++) input.m_6836_(slot, new ItemStack(Items.f_42447_));
        tick(20);
        assertTrue(input.m_8020_(1).m_41619_());
        assertEquals(List.of(Items.f_41999_, Items.f_42446_), List.of(output.m_8020_(0).m_41720_(), output.m_8020_(1).m_41720_()));
        set(pos.m_121945_(Direction.EAST), POWER);
        tick(40);
        assertFalse(input.m_8020_(2).m_41619_());
        set(pos.m_121945_(Direction.EAST), Blocks.f_50016_.m_49966_());
        // Output slots 2 to 8 are filled with full stacks. Three items are then injected as
        // "Pending" through a load. Twenty ticks later the pending list is unchanged, and removing
        // the block must drop those three as one item entity. Type 10 in m_128437_ is the NBT
        // compound tag type.
        for (int slot = 2; slot < 9; slot++) output.m_6836_(slot, new ItemStack(Items.f_42516_, 64));
        ListTag pending = new ListTag();
        pending.add(new ItemStack(Items.f_42516_, 3).m_41739_(new CompoundTag()));
        CompoundTag tag = c.m_187482_();
        tag.m_128365_("Pending", pending);
        c.m_142466_(tag);
        tick(20);
        assertEquals(pending, c.m_187482_().m_128437_("Pending", 10));
        p.f_8941_.m_9280_(pos);
        assertEquals(1, drops(pos, stack -> stack.m_150930_(Items.f_42516_) && stack.m_41613_() == 3));
    }

    @Test
    void presetsAndCustomPattern() {
        ServerPlayer p = player("recorder"), other = player("rival recorder");
        var c = crafter(4220, p);
        other.m_6034_(4221, 64, 2);
        // Ten knob clicks cycle through all presets: from preset 1, click n shows preset n % 10 +
        // 1, so "2" first and "1" last.
        for (int preset = 1; preset <= 10; preset++) assertEquals("Pattern preset " + (preset % 10 + 1), click(p, c, true));
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        p.m_21008_(MAIN_HAND, wand);
        other.m_21008_(MAIN_HAND, wand.m_41777_());
        // Nine top clicks with the wand record slots 1 to 9. Slot 5 is clicked with m_20260_(true)
        // and is left out, giving 8 slots and mask 0x1EF = 1 1110 1111 in binary, with bit 4 (slot
        // 5) clear.
        for (int slot = 1; slot < 10; slot++) {
            p.m_20260_(slot == 5);
            click(p, c, false);
        }
        assertEquals("Custom pattern recorded with 8 slots.", said(p));
        assertEquals(0x1EF, c.mask());
        // The knob leaves the custom pattern and goes back to preset 1.
        assertEquals("Pattern preset 1", click(p, c, true));
        click(p, c, false);
        // A new recording is started. Setting the inventory's f_35977_ to 1 and ticking once
        // cancels it.
        p.m_150109_().f_35977_ = 1;
        p.m_21008_(MAIN_HAND, wand);
        tick(1);
        assertEquals("Pattern recording cancelled.", said(p));
        click(p, c, false);
        // The recorder moves to z 20, 18 blocks off. The other player's click then starts their
        // own recording at slot 1, and the first recording is cancelled.
        p.m_6034_(4220, 64, 20);
        assertEquals("Recording pattern: slot 1 of 9 (next: 2)", click(other, c, false));
        assertEquals("Pattern recording cancelled.", said(p));
    }

    static void node(int x, int z, String aspect) {
        // An aura node at y 70 holding a permanent 20 of the given aspect, of type NORMAL.
        BlockPos pos = new BlockPos(x, 70, z);
        set(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft:aura_node")).m_49966_());
        ((AuraNodeBlockEntity) level().m_7702_(pos)).editPermanent(new AspectAmounts().add(TCAspects.catalog().require(aspect), 20), AuraNodeType.NORMAL, null);
    }

    static GuiGraphics draw(Screen screen) {
        // Draws the screen into a fresh recording GuiGraphics, with the mouse at 0,0, and returns
        // it for inspection.
        GuiGraphics graphics = new GuiGraphics(MC, new BufferSource());
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    static List<Integer> marks(GuiGraphics graphics) {
        // The x1 of every fill in the one exact colour that marks nodes; an empty list means no
        // marks were drawn.
        return graphics.drawn(GuiGraphics.Fill.class).stream().filter(fill -> fill.color() == 0xffeecb7c).map(fill -> fill.x1()).toList();
    }

    @Test
    void dioptraWithItsScreenAndRenderer() {
        var p = player("surveyor");
        BlockPos pos = new BlockPos(4500, 64, 0);
        set(pos, Devices.DIOPTRA.get().m_49966_());
        var tile = (Dioptra) level().m_7702_(pos);
        p.m_6034_(4500, 64, 2);
        // Three nodes around the dioptra at x 4500: aer at 4510, ignis at 4560, and aer far off at
        // 4700.
        node(4510, 10, "aer");
        node(4560, 40, "ignis");
        node(4700, 0, "aer");
        // Chunk coordinates are block coordinates shifted right by 4: 4560 >> 4 = 285 and 40 >> 4
        // = 2, the chunk holding the ignis node.
        level().m_7726_().unload(4560 >> 4, 40 >> 4);
        // Each shard is put in by clicking the dioptra with it, and 41 ticks follow before the
        // block's reading is taken. The balanced shard gives 2 and the air shard 1.
        for (ShardType shard : new ShardType[] {ShardType.BALANCED, ShardType.AIR}) {
            p.m_21008_(MAIN_HAND, new ItemStack(TCItems.shard(shard)));
            use(p, pos, UP, 0, 0);
            tick(41);
            assertEquals(shard == ShardType.AIR ? 1 : 2, Devices.DIOPTRA.get().m_6782_(tile.m_58900_(), level(), pos));
        }
        // Putting in the air shard handed back the balanced one.
        assertEquals(ShardType.BALANCED, Dioptra.shardType(p.m_21205_()));
        // A client copy of the dioptra is set up and loaded from the server tile's update tag.
        // Using it on the client must open a DioptraScreen.
        MC.f_91073_.m_46597_(pos, Devices.DIOPTRA.get().m_49966_());
        var client = (Dioptra) MC.f_91073_.m_7702_(pos);
        client.m_142466_(tile.m_5995_());
        Devices.DIOPTRA.get().m_6227_(client.m_58900_(), MC.f_91073_, pos, new LocalPlayer(MC.f_91073_, new GameProfile(UUID.randomUUID(), "client")),
                MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), UP, pos, false));
        var view = assertInstanceOf(DioptraScreen.class, MC.f_91080_);
        // A press at x 52 near the bottom edge leads to a scan text and the aer node's
        // coordinates. A scroll of 3 must move the marks, and a press at x 110 must clear them.
        view.m_6375_(52, view.f_96544_ - 16, 0);
        var shown = draw(view);
        assertTrue(shown.drawn(GuiGraphics.Text.class).stream().map(GuiGraphics.Text::text).toList()
                .containsAll(List.of("1 nodes in 169 chunks", "4510, 70, 10")));
        view.m_6050_(0, 0, 3);
        assertNotEquals(marks(shown), marks(draw(view)));
        view.m_6375_(110, view.f_96544_ - 16, 0);
        assertEquals(List.of(), marks(draw(view)));
        view.m_7379_();
        // Items drawn before the renderer runs are skipped, so the first new one must be the air
        // shard. All buffers together get 8 vertices.
        int items = MC.m_91291_().drawn.size();
        var b = new BufferSource();
        new DioptraRenderer(null).m_6922_(client, 0, new PoseStack(), b, 0, 0);
        assertEquals(ShardType.AIR, Dioptra.shardType(MC.m_91291_().drawn.get(items).stack()));
        assertEquals(8, b.buffers.values().stream().mapToInt(buffer -> buffer.vertices.size()).sum());
        set(pos.m_7494_(), POWER);
        tick(20);
        assertTrue(tile.nodes().isEmpty());
        // Clicking with an empty hand and m_20260_(true) takes the air shard out into the hand. A
        // plain click puts it back, and removing the block then drops exactly that shard.
        p.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        p.m_20260_(true);
        use(p, pos, UP, 0, 0);
        assertTrue(tile.shard().m_41619_());
        assertEquals(ShardType.AIR, Dioptra.shardType(p.m_21205_()));
        p.m_20260_(false);
        use(p, pos, UP, 0, 0);
        p.f_8941_.m_9280_(pos);
        assertEquals(1, drops(pos, stack -> Dioptra.shardType(stack) == ShardType.AIR));
    }

    @Test
    void crossbowScreenAndRenderersOfCrafterAndCrossbow() {
        var o = player("viewer");
        var t = turret(o, 4070, STONE);
        t.m_21153_(15);
        o.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        o.m_36157_(t, MAIN_HAND);
        // The crossbow screen comes from the factory registered for the menu type. After init at
        // 427 by 240, it must draw a blit starting at u 192 that is 20 wide.
        Screen screen = MenuScreens.getScreenFactory(Devices.CROSSBOW_MENU.get(), MC, 1, t.m_5446_()).orElseThrow()
                .m_96214_((CrossbowMenu) o.f_36096_, o.m_150109_(), t.m_5446_());
        screen.m_6575_(MC, 427, 240);
        assertTrue(draw(screen).drawn(GuiGraphics.Blit.class).stream().anyMatch(blit -> blit.u() == 192 && blit.width() == 20));
        var c = new PatternCrafter(BlockPos.f_121853_, Devices.CRAFTER.get().m_49966_());
        CompoundTag tag = new CompoundTag();
        // Mask 0x1EF with "Custom" set is the same eight-slot pattern recorded above. Rendered,
        // its vertices fall into three colour groups of 4, 4 and 32.
        tag.m_128405_("Pattern", 0x1EF);
        tag.m_128379_("Custom", true);
        c.m_142466_(tag);
        var b = new BufferSource();
        new PatternCrafterRenderer(null).m_6922_(c, 0, new PoseStack(), b, 0, 0);
        var colors = b.buffers.values().stream().flatMap(buffer -> buffer.vertices.stream()).collect(Collectors.groupingBy(vertex -> vertex.color(), Collectors.counting()));
        assertEquals(List.of(4L, 4L, 32L), colors.values().stream().sorted().toList());
        var renderer = new CrossbowRenderer(new EntityRendererProvider.Context(MC.m_91290_(), MC.m_91291_(), MC.m_167973_()));
        var still = new BufferSource();
        renderer.m_7392_(t, 0, 0, new PoseStack(), still, 0);
        // Setting both fields to 30 must change the first buffer's vertices compared with the
        // render before.
        t.f_20885_ = t.f_20886_ = 30;
        renderer.m_7392_(t, 0, 0, new PoseStack(), b = new BufferSource(), 0);
        assertNotEquals(still.buffers.values().iterator().next().vertices, b.buffers.values().iterator().next().vertices);
    }
}
