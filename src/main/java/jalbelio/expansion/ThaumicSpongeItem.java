/*
 * Item for the sponge block; use on a crucible is intercepted, and everything else falls back to
 * normal block placement.
 */
package jalbelio.expansion;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

import tc4revival.content.CrucibleBlockEntity;

import jalbelio.FutureFeatures;

public final class ThaumicSpongeItem extends BlockItem {
    public ThaumicSpongeItem(Block block) {
        super(block, new Item.Properties());
    }

    // Using the sponge on a crucible empties it and yields a wet sponge
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        var level = context.m_43725_();
        var pos = context.m_8083_();
        var player = context.m_43723_();
        if (!FutureFeatures.Group.RESTORATION.enabled() || !(level.m_7702_(pos) instanceof CrucibleBlockEntity crucible))
            return super.m_6225_(context);
        // Fails without a player or when the level or player refuses interaction at that position
        // and face.
        if (player == null || !level.m_7966_(player, pos) || !player.m_36204_(pos, context.m_43719_(), context.m_43722_()))
            return InteractionResult.FAIL;
        // An empty crucible, with no water and no aspects, passes without consuming the sponge.
        if (crucible.contents().water() == 0 && crucible.contents().aspects().isEmpty())
            return InteractionResult.PASS;
        // Only the server changes state; the client just returns the side-dependent success
        // result.
        if (!level.f_46443_) {
            crucible.contents().empty();
            // Contents are synced and then a block event is sent to the crucible's block.
            crucible.synchronize();
            level.m_7696_(pos, level.m_8055_(pos).m_60734_(), 2, 5);
            var held = context.m_43722_();
            held.m_41774_(1);
            var wet = new ItemStack(RestoredContent.WET_SPONGE_ITEM.get());
            // If the dry stack is now empty the wet sponge takes its hand slot; otherwise it goes
            // to the inventory or is dropped when that is full.
            if (held.m_41619_()) player.m_21008_(context.m_43724_(), wet);
            else if (!player.m_150109_().m_36054_(wet)) player.m_36176_(wet, false);
            level.m_5594_(null, pos, SoundEvents.f_11917_, SoundSource.BLOCKS, 1, 1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
