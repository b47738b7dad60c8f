/*
 * Runs server-side behaviour for three worn Curios accessories, all gated on the restoration
 * feature group. A player tick event sets the vis-cost and warp modifiers from the Voidseer pearl
 * and permanent warp. A late death handler lets the undying charm cancel a death. cloudJump grants
 * one extra jump while the cloud ring is worn. It marks the player's persistent data with
 * OmniCloudJump, and the tick handler clears that mark.
 */
package jalbelio.expansion;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.RunicGear;
import tc4revival.content.TCAttributes;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import jalbelio.FutureFeatures;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

@Mod.EventBusSubscriber(modid = "jalbelio")
public class RestoredAccessories extends Item implements ICurioItem, RunicGear {
    /**
     * Fixed modifier ids let each tick find, compare and replace its own modifier instead of
     * stacking new ones.
     */
    private static final UUID DISCOUNT = UUID.fromString("74253fca-2432-4a44-a9c9-47c9f7650072");
    private static final UUID WARP = UUID.fromString("80594c58-4332-4986-8c45-21dd120f3619");

    public RestoredAccessories() { super(new Properties().m_41487_(1).m_41497_(Rarity.RARE)); }

    /**
     * Using the item does not put it into a Curios slot.
     */
    @Override public boolean canEquipFromUse(SlotContext context, ItemStack stack) { return false; }

    /**
     * Returns only the first matching stack, and is empty when the entity has no Curios inventory.
     */
    public static Optional<SlotResult> worn(LivingEntity entity, Item item) {
        return CuriosApi.getCuriosInventory(entity).resolve()
                .flatMap(inv -> inv.findFirstCurio(stack -> stack.m_150930_(item)));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) return;
        // This is the same check that blocks cloudJump. Clearing the tag here gives the player one
        // new air jump.
        if (player.m_20096_())
            player.getPersistentData().m_128473_("OmniCloudJump");
        // The discount stays 0 when the feature is off, the pearl is not worn or there is no
        // knowledge snapshot. set is then still called with 0, which removes any earlier modifier.
        int discount = 0;
        if (FutureFeatures.Group.RESTORATION.enabled()
                && worn(player, RestoredContent.VOIDSEER_PEARL.get()).isPresent())
            discount = KnowledgeSavedData.get(player.m_20194_()).snapshot(player.m_20148_())
                    .map(k -> Math.min(100, k.warp(PlayerKnowledge.WarpKind.PERMANENT)) / 10).orElse(0);
        set(player, TCAttributes.VIS_COST.get(), DISCOUNT, -discount / 100d);
        set(player, TCAttributes.WARP.get(), WARP, discount / 5d);
    }

    private static void set(LivingEntity entity, Attribute attribute, UUID id, double value) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        AttributeModifier old = instance.m_22111_(id);
        // Skips the work when the value has not changed, so an unchanged discount does not replace
        // the modifier every tick.
        if (old != null && old.m_22218_() == value) return;
        instance.m_22120_(id);
        // A value of 0 only removes the modifier, leaving no zero-amount entry on the attribute.
        if (value != 0)
            instance.m_22118_(new AttributeModifier(
                    id, "Voidseer pearl", value, AttributeModifier.Operation.ADDITION));
    }

    /**
     * Lowest priority lets other handlers cancel first. A death that is already cancelled never
     * uses up a charm.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.isCanceled()
                || !(event.getEntity() instanceof ServerPlayer player)
                || !FutureFeatures.Group.RESTORATION.enabled()) return;
        // Only the first worn charm is used, and one charm is spent on each death it prevents.
        Optional<SlotResult> charm = worn(player, RestoredContent.UNDYING_CHARM.get());
        if (charm.isEmpty()) return;
        ItemStack stack = charm.get().stack();
        player.m_36246_(Stats.f_12982_.m_12902_(Items.f_42747_));
        // The trigger receives a copy made before the shrink below, so it still sees the charm
        // stack before it is spent.
        CriteriaTriggers.f_10551_.m_74431_(player, stack.m_41777_());
        stack.m_41774_(1);
        player.m_21153_(1f);
        player.m_21219_();
        // Two effects are applied, for 900 and 100 ticks, both at amplifier 1.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
        player.m_9236_().m_7605_(player, (byte) 35);
        // Cancelling comes last, after the player has been restored, so the death does not go
        // ahead.
        event.setCanceled(true);
    }

    public static void cloudJump(ServerPlayer player) {
        if (!FutureFeatures.Group.RESTORATION.enabled()
                || !player.m_6084_()
                || player.m_5833_()
                || player.m_20096_()
                || player.m_20072_()
                || player.m_20077_()
                || player.m_20159_()
                || player.m_150110_().f_35935_
                || player.getPersistentData().m_128471_("OmniCloudJump")
                || worn(player, RestoredContent.CLOUD_RING.get()).isEmpty()) return;
        // Sets the tag before moving the player, so further calls fail the guard above until tick
        // clears it.
        player.getPersistentData().m_128379_("OmniCloudJump", true);
        double jump = 0.75;
        MobEffectInstance boost = player.m_21124_(MobEffects.f_19603_);
        // An active boost effect adds 0.1 for each level. Amplifier 0 gives 0.85, and amplifier 1
        // gives 0.95.
        if (boost != null) jump += (boost.m_19564_() + 1) * 0.1;
        Vec3 movement = player.m_20184_();
        // Only the vertical speed is replaced. Horizontal momentum is kept.
        player.m_20334_(movement.f_82479_, jump, movement.f_82481_);
        if (player.m_20142_()) {
            // 0.017453292 turns yaw degrees into radians. The push of 0.2 then follows the facing:
            // yaw 0 adds +0.2 on z, and yaw 90 adds -0.2 on x.
            float radians = player.m_146908_() * 0.017453292f;
            player.m_20256_(player.m_20184_()
                    .m_82520_(-Math.sin(radians) * 0.2, 0, Math.cos(radians) * 0.2));
        }
        player.f_19789_ = 0;
        player.f_19864_ = true;
        // Motion is set on the server, so it is sent to the player's own connection for their
        // client to apply it.
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
        // 12 particles appear 0.2 above the feet, spread 0.25, 0.1 and 0.25, at speed 0.03.
        player.m_284548_().m_8767_(ParticleTypes.f_123796_,
                player.m_20185_(), player.m_20186_() + 0.2, player.m_20189_(), 12, 0.25, 0.1, 0.25, 0.03);
        player.m_9236_().m_6269_(null, player, SoundEvents.f_11893_,
                SoundSource.PLAYERS, 0.15f, 1.2f);
        // Fires the Forge jump hook, so jump listeners also see the air jump.
        ForgeHooks.onLivingJump(player);
    }
}
