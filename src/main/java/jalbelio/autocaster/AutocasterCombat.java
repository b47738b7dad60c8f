/*
 * Lets a turret cast its wand focus at a target by driving a per-turret fake player. Each tick
 * turns the turret at most 20 degrees toward an aim point chosen by focus. Once aligned, it equips
 * the fake player with the turret's wand and second slot, then melees, starts a cast, or advances
 * an ongoing item use. The thread-local ACTIVE names the casting turret for event handlers
 * elsewhere while a cast runs, and stop releases any use still in progress.
 */
package jalbelio.autocaster;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusPotency;
import tc4revival.content.WandCooldowns;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.WandActors;
import thaumcraft.api.wands.WandAutomation;

public class AutocasterCombat {
    private final AutocasterEntity turret;
    private final Caster actor;
    /**
     * Counts the ticks of the current item use, so the remaining duration is the item's m_41779_
     * minus this value. It resets to 0 on a new cast or on stop.
     */
    private int useTicks;
    /** Turret whose fake player is currently casting on this thread. */
    private static final ThreadLocal<AutocasterEntity> ACTIVE = new ThreadLocal<>();

    public static AutocasterEntity casting() {
        return ACTIVE.get();
    }

    private static class Caster extends FakePlayer {
        Caster(ServerLevel level, GameProfile profile) {
            super(level, profile);
        }

        @Override
        public float m_6431_(Pose pose, EntityDimensions dimensions) {
            return 0.45F;
        }

        /** Advances the attack strength ticker, which a fake player never ticks itself. */
        void advance() {
            // The 10,000 cap keeps the counter from growing without bound on a long-lived turret.
            f_20922_ = Math.min(10_000, f_20922_ + 1);
        }
    }

    public AutocasterCombat(AutocasterEntity turret) {
        this.turret = turret;
        // The name-based UUID comes from the turret's m_20148_, so the same turret always gets the
        // same fake profile id.
        UUID id = UUID.nameUUIDFromBytes(("ThaumicAutocaster:" + turret.m_20148_()).getBytes(StandardCharsets.UTF_8));
        actor = new Caster((ServerLevel) turret.m_9236_(), new GameProfile(id, "Autocaster"));
        WandActors.bind(actor, turret);
    }

    public void tick(LivingEntity target) {
        var wandStack = turret.m_8020_(0);
        var focus = turret.focus();
        // If any precondition fails, stop releases a use that may still be running, so the wand is
        // not left mid-use.
        if (!(wandStack.m_41720_() instanceof CastingWandItem wand) || !(focus.m_41720_() instanceof WandFocusItem item) || !turret.validTarget(target) || !AutocasterFoci.hasPower(focus, turret.m_8020_(1)) || !WandAutomation.allowed(wandStack, actor)) {
            stop();
            return;
        }
        // The aim point depends on the focus. The energy ball aims 0.25 below m_20182_, and the
        // experience focus keeps target x/z but clamps the turret's m_20188_ into the target box,
        // 0.1 inside each bound.
        var point = switch (AutocasterFoci.id(focus)) {
            case "emt:energy_ball_focus" -> target.m_20182_().m_82520_(0.0, -0.25, 0.0);
            case "thaumicbases:focus_experience" -> new Vec3(target.m_20185_(), Mth.m_14008_(turret.m_20188_(), target.m_20191_().f_82289_ + 0.1, target.m_20191_().f_82292_ - 0.1), target.m_20189_());
            default -> target.m_146892_();
        };
        var delta = point.m_82546_(turret.m_146892_());
        // Degrees from atan2 of z over x, minus 90. A point straight along +z gives atan2(1, 0) =
        // 90 degrees, so the yaw is 0.
        float desiredYaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 180.0 / Math.PI) - 90.0F;
        float desiredPitch = (float) (-Mth.m_14136_(delta.f_82480_, delta.m_165924_()) * 180.0 / Math.PI);
        // Turns by the wrapped difference, clamped to 20 degrees per tick.
        turret.m_146922_(turret.m_146908_() + Mth.m_14036_(Mth.m_14177_(desiredYaw - turret.m_146908_()), -20.0F, 20.0F));
        turret.m_5616_(turret.m_146908_());
        turret.m_146926_(turret.m_146909_() + Mth.m_14036_(desiredPitch - turret.m_146909_(), -20.0F, 20.0F));
        // No cast until within 5 degrees. A 60-degree turn leaves 40, then 20, then 0, so casting
        // starts on the third tick.
        if (Math.abs(Mth.m_14177_(desiredYaw - turret.m_146908_())) > 5.0F || Math.abs(desiredPitch - turret.m_146909_()) > 5.0F) {
            stop();
            return;
        }
        // The fake player gets the exact desired angles, not the turret's clamped ones.
        actor.m_7678_(turret.m_20185_(), turret.m_20186_(), turret.m_20189_(), desiredYaw, desiredPitch);
        actor.m_5616_(desiredYaw);
        actor.f_19797_ = turret.f_19797_;
        actor.advance();
        actor.m_21008_(InteractionHand.MAIN_HAND, wandStack);
        actor.m_8061_(EquipmentSlot.CHEST, turret.m_8020_(1));
        // The previous value is saved and restored in finally, so a nested cast on the same thread
        // hands ACTIVE back unchanged.
        var previous = ACTIVE.get();
        ACTIVE.set(turret);
        try (var ignored = WandAutomation.open(wandStack, actor)) {
            if (AutocasterFoci.id(focus).equals("taintedmagic:focus_mage_mace")) {
                for (var attribute : List.of(Attributes.f_22281_, Attributes.f_22283_)) {
                    var instance = actor.m_21051_(attribute);
                    instance.m_22132_();
                    // The first attribute gets base 1 plus the potency bonus, the second gets 4.0,
                    // then the wand's main-hand modifiers are added on top.
                    instance.m_22100_(attribute == Attributes.f_22281_ ? 1.0F + FocusPotency.bonus(actor) : 4.0);
                    for (var modifier : wandStack.m_41638_(EquipmentSlot.MAINHAND).get(attribute))
                        instance.m_22118_(modifier);
                }
                // Swings only at full m_36403_ strength and when the 500 ms cooldown can begin.
                if (actor.m_36403_(0.0F) >= 1.0F && WandCooldowns.begin(actor, 500))
                    actor.m_5706_(target);
            }else if (!actor.m_6117_()) {
                // The cooldown is the wand's computed value, but never below 2000 ms for the
                // energy ball or 50 ms otherwise.
                if (WandCooldowns.begin(actor, Math.max(AutocasterFoci.id(focus).equals("emt:energy_ball_focus") ? 2000 : 50,wand.focusCooldownMillis(wandStack, focus, item.cooldownMillis(focus))))) {
                    item.cast(wandStack, turret.m_9236_(), actor, InteractionHand.MAIN_HAND, BlockHitResult.m_82426_(point, Direction.UP, target.m_20183_()));
                    useTicks = 0;
                }
            } else if (actor.m_21211_() == wandStack) {
                // With a duration of 72000, the third tick gives left = 71997. Reaching 0 ends the
                // use through stop.
                int left = Math.max(0, wandStack.m_41779_() - ++useTicks);
                wand.m_5929_(turret.m_9236_(), actor, wandStack, left);
                if (left == 0) stop();
            } else stop();
        } finally {
            if (previous == null) ACTIVE.remove();
            else ACTIVE.set(previous);
        }
    }

    public void stop() {
        // Does nothing unless an item use is in progress.
        if (!actor.m_6117_()) return;
        var previous = ACTIVE.get();
        ACTIVE.set(turret);
        var wandStack = actor.m_21211_();
        try (var ignored = WandAutomation.open(wandStack, actor)) {
            // Releases with the unused duration, which is never negative.
            wandStack.m_41674_(turret.m_9236_(), actor, Math.max(0, wandStack.m_41779_() - useTicks));
        } finally {
            // Runs in finally, so the use ends and useTicks resets even when the release throws.
            actor.m_5810_();
            useTicks = 0;
            if (previous == null) ACTIVE.remove();
            else ACTIVE.set(previous);
        }
    }
}
