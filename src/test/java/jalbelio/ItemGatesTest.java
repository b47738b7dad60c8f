/*
 * Puts a player through the ways of using an item while its feature group is switched off and
 * checks that each attempt is cancelled or has no effect, then that the same action works again
 * once the group is on. Forge events are captured with Game.record, so cancellation can be checked
 * after Game.with returns. A further test covers a wand whose cap depends on EvilCraft: while that
 * group is off, the wand refuses to spend vis or recharge.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

import jalbelio.FutureFeatures.Group;

/** FeatureItemGates and FeatureWandUseMixin: what a player can do with an item whose feature group is off. */
class ItemGatesTest {
    /**
     * Fixed stone position near the origin, used for the block-use, dig and break attempts.
     */
    private static final BlockPos STONE = new BlockPos(3, 64, 0);

    static {
        // Makes sure the game and its level are set up when the class loads, before any test runs.
        Game.level();
    }

    /**
     * Looks up an addon item by path in the jalbelio namespace; IntegrationsTest imports this
     * helper statically.
     */
    static ItemStack item(String name) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("jalbelio", name)));
    }

    @Test
    void aDisabledGroupsItemsCannotBeUsed() {
        ServerPlayer player = Game.player("gated");
        ServerPlayer target = Game.player("target");
        // The target is moved to x 1 so the player has someone to interact with and attack.
        target.m_6034_(1, 64, 0);
        // The recorded lists keep growing as events are posted, so their sizes and flags can be
        // read after the gated block.
        List<PlayerInteractEvent> interactions = Game.record(PlayerInteractEvent.class);
        List<AttackEntityEvent> attacks = Game.record(AttackEntityEvent.class);
        Game.level().m_46597_(STONE, Blocks.f_50069_.m_49966_());
        ItemStack inkwell = item("mana_inkwell");
        player.m_21008_(InteractionHand.MAIN_HAND, inkwell);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(STONE), Direction.UP, STONE, false);
        Game.with(Group.BOTANIA, false, () -> {
            player.f_8941_.m_6261_(player, Game.level(), inkwell, InteractionHand.MAIN_HAND);
            player.f_8941_.m_7179_(player, Game.level(), inkwell, InteractionHand.MAIN_HAND, hit);
            player.m_36157_(target, InteractionHand.MAIN_HAND);
            player.m_5706_(target);
            // A dig speed of -1 and a refused block break show that mining with the item is
            // blocked too.
            assertEquals(-1, player.getDigSpeed(Blocks.f_50069_.m_49966_(), STONE));
            assertFalse(player.f_8941_.m_9280_(STONE));
        });
        // Item use, block use and entity interaction each post one interaction event, and all
        // three are cancelled. The attack is cancelled as well, so the target keeps full health
        // and the stone stays.
        assertEquals(3, interactions.size());
        assertTrue(interactions.stream().allMatch(PlayerInteractEvent::isCanceled));
        assertTrue(attacks.get(0).isCanceled());
        assertEquals(target.m_21233_(), target.m_21223_());
        assertTrue(Game.level().m_8055_(STONE).m_60713_(Blocks.f_50069_));

        // With Botania on again, a fourth use posts an event that is not cancelled, and digging
        // works again.
        player.f_8941_.m_6261_(player, Game.level(), inkwell, InteractionHand.MAIN_HAND);
        assertFalse(interactions.get(3).isCanceled());
        assertTrue(player.getDigSpeed(Blocks.f_50069_.m_49966_(), STONE) >= 0);
    }

    @Test
    void aDisabledGroupsArmorLosesItsModifiers() {
        ItemStack helmet = item("manasteel_revealing_helmet");
        assertFalse(helmet.m_41638_(EquipmentSlot.HEAD).isEmpty());
        // The head-slot attribute modifiers vanish while Botania is off.
        Game.with(Group.BOTANIA, false, () -> assertTrue(helmet.m_41638_(EquipmentSlot.HEAD).isEmpty()));
    }

    @Test
    void bloodCappedWandsNeedEvilCraft() {
        CastingWandItem wand = (CastingWandItem) TCItems.CASTING_WAND.get();
        ItemStack stack = new ItemStack(wand);
        // The blood cap is chosen by this NBT string alone.
        stack.m_41784_().m_128359_("cap", "thaumicomniverse:blood");
        Aspect aer = TCAspects.catalog().require("aer");
        wand.addVis(stack, aer, 500, false, true);
        Map<Aspect, Integer> cost = Map.of(aer, 10);
        assertFalse(FeatureItemGates.disabled(stack));
        assertTrue(wand.rechargeable(stack));
        // With EvilCraft off, the stack counts as disabled, refuses to spend the 10 aer and cannot
        // recharge.
        Game.with(Group.EVILCRAFT, false, () -> {
            assertTrue(FeatureItemGates.disabled(stack));
            assertFalse(wand.consume(stack, cost, aspect -> 1, false, true, Game.level()));
            assertFalse(wand.rechargeable(stack));
        });
        // With EvilCraft on again, spending 10 aer at a factor of 1 per aspect leaves 490 of the
        // 500.
        assertTrue(wand.consume(stack, cost, aspect -> 1, false, true, Game.level()));
        assertEquals(490, wand.vis(stack, aer));
    }
}
