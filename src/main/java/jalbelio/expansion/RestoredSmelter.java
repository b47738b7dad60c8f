/*
 * Restored alchemical furnace whose tier, void metal or plain, is fixed by its block state and
 * sets capacity, smelting speed value, export interval and yield. Device creates the entity and
 * attaches a server-only ticker; tick does nothing while the restoration feature group is
 * disabled, and otherwise runs the base furnace logic before the void metal zap.
 */
package jalbelio.expansion;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.AspectAmounts;
import tc4revival.content.AlchemyFurnaceBlock;
import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.network.FocusEffectPacket;

import jalbelio.FutureFeatures;

public class RestoredSmelter extends AlchemyFurnaceBlockEntity {
    private final boolean voidMetal;

    public RestoredSmelter(BlockPos pos, BlockState state) {
        super(RestoredContent.SMELTER_ENTITY.get(), pos, state);
        // Both tiers share one block entity type, so the tier is read from the state at
        // construction.
        voidMetal = state.m_60713_(RestoredContent.VOID_SMELTER.get());
    }

    public int capacity() {
        return voidMetal ? 400 : 200;
    }

    protected double smeltingSpeed() {
        return voidMetal ? 2 : 4;
    }

    @Override
    public int exportInterval() {
        // Base interval over 2 for void metal, over 4 otherwise, never below one tick; a base of
        // 10 gives 5 or 2.
        return Math.max(1, super.exportInterval() / (voidMetal ? 2 : 4));
    }

    public int alembicLimit() {
        return 10;
    }

    // The plain smelter keeps 90% of each aspect, rounding the remainder randomly
    protected AspectAmounts smeltedYield(AspectAmounts input) {
        if (voidMetal) return input;
        var output = new AspectAmounts();
        for (var aspect : input.aspects()) {
            var n = input.amount(aspect);
            var whole = (int) (n * 0.9D);
            // For n = 7, 0.9n is 6.3, so whole is 6 and a random draw below 0.3 adds one; aspects
            // ending at zero are left out.
            var extra = f_58857_.f_46441_.m_188501_() < n * 0.9D - whole ? 1 : 0;
            if (whole + extra > 0) output.add(aspect, whole + extra);
        }
        return output;
    }

    @Override
    public void tick() {
        if (!FutureFeatures.Group.RESTORATION.enabled()) return;
        super.tick();
        // A burning void metal smelter occasionally zaps a nearby player
        if (voidMetal && burning() && data.m_6413_(0) > 0 && f_58857_ instanceof ServerLevel server && f_58857_.m_46467_() % 20 == 0 && f_58857_.f_46441_.m_188503_(20) == 0) {
            // Candidates are players inside the block's box grown by 8 in every direction that
            // pass the filter.
            var targets = f_58857_.m_6443_(ServerPlayer.class, new AABB(f_58858_).m_82400_(8), p -> !p.m_5833_() && !p.m_150110_().f_35937_);
            if (!targets.isEmpty()) {
                var target = targets.get(f_58857_.f_46441_.m_188503_(targets.size()));
                FocusEffectPacket.nodeZap(server, Vec3.m_82512_(f_58858_), target.m_146892_());
                // One candidate chosen uniformly takes 4 to 7 damage.
                target.m_6469_(f_58857_.m_269111_().m_269425_(), 4 + f_58857_.f_46441_.m_188503_(4));
            }
        }
    }

    public Component m_5446_() {
        // Uses the block's translation key, so each tier shows its own name.
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    public static class Device extends AlchemyFurnaceBlock {
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new RestoredSmelter(pos, state);
        }

        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            return level.f_46443_ ? null : m_152132_(type, RestoredContent.SMELTER_ENTITY.get(), (world, pos, block, entity) -> entity.tick());
        }
    }
}
