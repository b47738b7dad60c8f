/*
 * Fires a homing shard at the living entity the player points at, paid for with aspects drawn
 * through the wand. The persistent upgrade changes two things together: it adds aqua to the cost
 * and sets the flag passed to the shard. On cast, the target is looked up first, vis is spent
 * through the wand, and then the shard is spawned and a sound is played.
 */
package jalbelio.foci;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;

import thaumcraft.api.wands.ItemFocusBasic;

public class ShardFocusItem extends ItemFocusBasic {
    /**
     * The id of this upgrade is what both costs and cast test against the focus's upgrade level.
     */
    public static FocusUpgrade persistent() { return FocusUpgrade.require("jalbelio:persistent"); }
    @Override public int color(ItemStack focus) { return 0x9929BD; }
    @Override public String sortingPrefix() { return "FSH"; }
    @Override public int cooldownMillis(ItemStack focus) { return 300; }
    @Override public Map<Aspect, Integer> costs(ItemStack focus) {
        AspectCatalog catalog = TCAspects.catalog();
        // Any persistent level above zero adds a fourth aspect at 100, so each cast costs 400 in
        // total instead of 300.
        if (upgradeLevel(focus, persistent().id) > 0)
            return Map.of(catalog.require("ignis"), 100, catalog.require("perditio"), 100, catalog.require("aer"), 100, catalog.require("aqua"), 100);
        return Map.of(catalog.require("ignis"), 100, catalog.require("perditio"), 100, catalog.require("aer"), 100);
    }
    @Override public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Rank 5 is the only rank offering persistent; ranks 1 to 4 offer frugal and potency, and
        // any other rank, including 0, offers nothing.
        if (rank == 5) return List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, persistent());
        if (rank >= 1 && rank <= 4) return List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY);
        return List.of();
    }

    @Override public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Candidates must be LivingEntity instances for which m_6084_ is true and m_5833_ is
        // false.
        Entity entity = FocusTargeting.pointed(player, 0.0d, 32.0d, 1.1d, candidate -> candidate instanceof LivingEntity living && living.m_6084_() && !living.m_5833_());
        // With no target, nothing is spent and nothing is spawned.
        if (!(entity instanceof LivingEntity target)) return InteractionResultHolder.m_19098_(stack);
        ItemStack focus = attached(stack);
        CastingWandItem wand = (CastingWandItem) stack.m_41720_();
        // The f_46443_ test runs first, so when it is set consumeForPlayer is never called and no
        // shard is created on that side.
        if (level.f_46443_ || !wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        HomingShardEntity shard = new HomingShardEntity(level, player, target, wand.focusPotency(stack, player), upgradeLevel(focus, persistent().id) > 0);
        level.m_7967_(shard);
        // The pitch is 1.1 plus a tenth of the random float, so a draw of 0.5 gives 1.15.
        level.m_5594_(null, shard.m_20183_(), FutureFoci.SCAN.get(), SoundSource.PLAYERS, 0.3f, 1.1f + level.f_46441_.m_188501_() * 0.1f);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
