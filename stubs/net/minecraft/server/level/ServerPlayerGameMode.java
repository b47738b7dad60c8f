// Stand-in for Minecraft 1.20.1: a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        f_9245_ = player;
    }

    public GameType m_9290_() { return gameModeForPlayer; }

    public boolean m_143473_(GameType mode) {
        if (mode == gameModeForPlayer) return false;
        gameModeForPlayer = mode;
        Abilities abilities = f_9245_.m_150110_();
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35936_ = abilities.f_35934_ = abilities.f_35937_ || mode == GameType.SPECTATOR;
        abilities.f_35935_ = mode == GameType.SPECTATOR || abilities.f_35936_ && abilities.f_35935_;
        abilities.f_35938_ = mode == GameType.SURVIVAL || abilities.f_35937_;
        return true;
    }

    /** A right-click with the item in the air: Forge's RightClickItem first, then the item's use. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
        ItemStack held = result.m_19095_();
        // Durability spent in creative is not restored in this stub, while Minecraft resets the
        // damage value as well as the count.
        if (gameModeForPlayer == GameType.CREATIVE && held == stack) held.m_41764_(count);
        if (held != stack || held.m_41619_()) player.m_21008_(hand, held.m_41619_() ? ItemStack.f_41583_ : held);
        return result.m_19089_();
    }

    /** A right-click on a block: Forge's RightClickBlock, the block's use unless sneaking with an item, then the item's useOn. */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        PlayerInteractEvent.RightClickBlock event = ForgeHooks.onRightClickBlock(player, hand, pos, hit);
        if (event.isCanceled()) return event.getCancellationResult();
        // Spectators always get PASS in this stub, while in Minecraft a spectator can open a
        // block's menu.
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        // Forge's onItemUseFirst and the event's useBlock and useItem results are not applied in
        // this stub, unlike Forge.
        if (!player.m_6144_() || player.m_21205_().m_41619_() && player.m_21206_().m_41619_()) {
            BlockState state = level.m_8055_(pos);
            InteractionResult used = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (used.m_19077_()) return used;
        }
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResult result = stack.m_41661_(new UseOnContext(player, hand, hit));
        if (gameModeForPlayer == GameType.CREATIVE) stack.m_41764_(count);
        return result;
    }

    /** A player breaking a block: Forge's BreakEvent, removal, the tool's wear and, when harvested (a block that needs the
     * correct tool needs it in hand), the block's drops. */
    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (ForgeHooks.onBlockBreakEvent(level, gameModeForPlayer, f_9245_, pos) == -1) return false;
        if (f_9245_.m_36187_(level, pos, gameModeForPlayer)) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        boolean harvest = f_9245_.m_36298_(state);
        boolean removed = level.m_7471_(pos, false);
        if (gameModeForPlayer == GameType.CREATIVE) return removed;
        ItemStack tool = f_9245_.m_21205_();
        ItemStack used = tool.m_41777_();
        tool.m_41686_(level, state, pos, f_9245_);
        // The experience returned by the break event is never dropped in this stub, while Forge
        // pops it after the drops.
        if (removed && harvest) state.m_60734_().m_6240_(level, f_9245_, pos, state, blockEntity, used);
        return true;
    }
}
