/*
 * Defines a wand focus that launches a GrappleEntity. When cast on the server and the wand pays
 * the aspect cost, it builds the grapple with the wand's potency and the sticky upgrade level,
 * registers it, spawns it and plays a sound. It also supplies the colour, sort prefix, cooldown,
 * cost and the upgrades offered at each rank.
 */
package jalbelio.foci;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;

import thaumcraft.api.wands.ItemFocusBasic;

public class GrappleFocusItem extends ItemFocusBasic {
    /**
     * Looked up by id on each call.
     */
    public static FocusUpgrade sticky() {
        return FocusUpgrade.require("jalbelio:sticky");
    }

    public int color(ItemStack focus) {
        return 0x1515FF;
    }

    public String sortingPrefix() {
        return "FGR";
    }

    public int cooldownMillis(ItemStack focus) {
        return 250;
    }

    public Map<Aspect, Integer> costs(ItemStack focus) {
        AspectCatalog catalog = TCAspects.catalog();
        return Map.of(catalog.require("aer"), 1000, catalog.require("aqua"), 1000);
    }

    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Rank 3 offers sticky besides frugal and potency, other ranks 1 to 5 offer only frugal
        // and potency, and any other rank offers nothing.
        return rank == 3 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, sticky())
                : rank >= 1 && rank <= 5 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY) : List.of();
    }

    public InteractionResultHolder<ItemStack> cast(ItemStack wandItem, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack focus = attached(wandItem);
        CastingWandItem wand = (CastingWandItem) wandItem.m_41720_();

        // Nothing spawns on the client or when consumeForPlayer returns false.
        if (!level.f_46443_ && wand.consumeForPlayer(wandItem, player, costs(focus), false, false, true)) {
            // Any sticky upgrade level above zero makes the grapple sticky.
            GrappleEntity grapple = new GrappleEntity(level, player, hand, wand.focusPotency(wandItem, player), upgradeLevel(focus, sticky().id) > 0);
            // The owner is already set by the constructor, so this registers the new grapple and
            // discards the player's earlier one before it spawns.
            grapple.replacePrevious();
            level.m_7967_(grapple);
            // Pitch varies randomly between 0.8 and 0.9.
            level.m_5594_(null, grapple.m_20183_(), FutureFoci.ICE.get(), SoundSource.PLAYERS,
                    0.30F, 0.8F + level.f_46441_.m_188501_() * 0.1F);
        }
        // Returned whether or not the cast paid.
        return InteractionResultHolder.m_19092_(wandItem, level.f_46443_);
    }
}
