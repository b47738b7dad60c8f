/*
 * Wand focus that copies one block along a line. A cast ignores the hit it is given and traces its
 * own 64-block ray from the player's eye. When player.m_6144_() is true, the server stores the
 * targeted block's item under "picked" in the wand's tag. Any other cast on the server passes
 * BuilderPlacements that picked item and the positions from selection, which run outward from the
 * struck face. Each queued placement is charged at 100 each of aer, terra and ordo.
 */
package jalbelio.foci;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TradeFocusItem;

import thaumcraft.api.wands.ItemFocusBasic;

public class BuilderFocusItem extends ItemFocusBasic {
    @Override public int color(ItemStack focus) { return 0x85EB93; }
    @Override public String sortingPrefix() { return "FBU"; }
    @Override public int cooldownMillis(ItemStack focus) { return 250; }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        AspectCatalog catalog = TCAspects.catalog();
        return Map.of(catalog.require("aer"), 100, catalog.require("terra"), 100, catalog.require("ordo"), 100);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Ranks 1 through 5 all offer the same two upgrades. Any other rank, including 0, offers
        // none.
        return rank >= 1 && rank <= 5 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.ENLARGE) : List.of();
    }

    public static BlockHitResult target(Player player) {
        Vec3 eye = player.m_146892_();
        // The ray clips only against block outlines and ignores fluids, so a ray through water
        // reaches the block beneath. When nothing is hit, the result type is not BLOCK and cast
        // passes.
        return player.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(64.0D)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }

    public static ItemStack picked(ItemStack wand) { return TradeFocusItem.picked(wand); }

    public List<BlockPos> selection(ItemStack wand, BlockHitResult hit, Player player) {
        BlockPos anchor = hit.m_82425_();
        Direction face = hit.m_82434_();
        Direction.Axis axis = face.m_122434_();
        // Both values are read on the face's axis only: the block centre (integer coordinate plus
        // 0.5) and the player's position.
        double center = axis.m_7863_(anchor.m_123341_(), anchor.m_123342_(), anchor.m_123343_()) + 0.5D;
        double look = axis.m_6150_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // Example with no ENLARGE: centre 10.5 and player at 3.2 give a distance of 7.3. That is
        // truncated to 7 and reduced by one, so six positions are produced.
        int length = BuilderLayout.length(center, look, upgradeLevel(attached(wand), FocusUpgrade.ENLARGE.id));
        ArrayList<BlockPos> positions = new ArrayList<>(length);
        // Offsets start at 1, so the clicked block is never in the list. A length of 0 gives an
        // empty list.
        for (int i = 1; i <= length; i++) positions.add(anchor.m_5484_(face, i));
        return positions;
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult legacyHit) {
        BlockHitResult hit = target(player);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);
        if (player.m_6144_()) {
            // A choice is recorded only on the server and only when the target holds no block
            // entity.
            if (!level.f_46443_ && level.m_7702_(hit.m_82425_()) == null) {
                BlockState state = level.m_8055_(hit.m_82425_());
                ItemStack chosen = state.getCloneItemStack(hit, level, hit.m_82425_(), player);
                // Block items whose default state would carry a block entity are refused. The
                // stored stack is rebuilt from the item alone, so the clone stack's count and tag
                // are not kept.
                if (chosen.m_41720_() instanceof BlockItem item && !item.m_40614_().m_49966_().m_155947_()) {
                    chosen = new ItemStack(chosen.m_41720_());
                    stack.m_41784_().m_128365_("picked", chosen.m_41739_(new CompoundTag()));
                    player.m_5661_(Component.m_237110_("jalbelio.focus.builder.selected", chosen.m_41786_()), true);
                }
            }
        } else if (!picked(stack).m_41619_() && player instanceof ServerPlayer server) {
            // The material is copied per job inside enqueue, so later changes to the tag do not
            // alter queued jobs.
            BuilderPlacements.enqueue(server, hand, stack, hit, selection(stack, hit, player), picked(stack));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
