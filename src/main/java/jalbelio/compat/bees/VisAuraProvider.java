/*
 * Block entity that pulls vis of three aspects from the vis network and stores it as whole
 * charges, which callers spend one at a time through takeCharge. Channel i pairs INTERVALS[i] with
 * ASPECTS[i] and owns charges[i] and partial[i]. tick fills the channels, takeCharge empties them,
 * and the two NBT methods carry both arrays across saves.
 */
package jalbelio.compat.bees;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.visnet.VisNetHandler;

import jalbelio.FutureFeatures;

public final class VisAuraProvider extends BlockEntity {
    private static final int[] INTERVALS = {11, 5, 3};
    private static final Aspect[] ASPECTS = {
            Aspect.WATER, Aspect.ENTROPY, Aspect.AIR
    };

    private final int[] charges = new int[3];
    private final int[] partial = new int[3];

    public VisAuraProvider(BlockPos pos, BlockState state) {
        super(BeeAuraContent.PROVIDER_TILE.get(), pos, state);
    }

    public void tick(Level level) {
        if (level.f_46443_ || !FutureFeatures.Group.FORESTRY_BEES.enabled()) return;
        for (int i = 0; i < this.charges.length; i++) {
            // A channel drains only while below 10 charges and on game times divisible by its
            // interval. Every 8 drained vis becomes one charge, so at one vis per attempt channel
            // 0 needs 88 ticks per charge and channel 2 needs 24.
            if (this.charges[i] < 10 && level.m_46467_() % INTERVALS[i] == 0L) {
                int drained = VisNetHandler.drainVis(level, this.f_58858_, ASPECTS[i], 1);
                if (drained > 0) {
                    this.partial[i] += drained;
                    if (this.partial[i] >= 8) {
                        this.partial[i] -= 8;
                        this.charges[i]++;
                    }
                    m_6596_();
                }
            }
        }
    }

    public boolean takeCharge(int idx) {
        // Refuses when the group is off, there is no level, f_58857_.f_46443_ is set, the index
        // lies outside 0 to 2, or that channel is empty.
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled() || this.f_58857_ == null || this.f_58857_.f_46443_ ||
                idx < 0 || idx >= this.charges.length || this.charges[idx] == 0) {
            return false;
        }
        this.charges[idx]--;
        m_6596_();
        return true;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        int[] loadedCharges = tag.m_128465_("Charges");
        int[] loadedPartial = tag.m_128465_("PartialVis");
        for (int i = 0; i < this.charges.length; i++) {
            // Clamps to the ranges tick keeps, 0 to 10 charges and 0 to 7 partial vis. Slots that
            // a short or empty array does not cover are set to 0.
            this.charges[i] = i < loadedCharges.length ? Math.max(0, Math.min(10, loadedCharges[i])) : 0;
            this.partial[i] = i < loadedPartial.length ? Math.max(0, Math.min(7, loadedPartial[i])) : 0;
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128385_("Charges", this.charges);
        tag.m_128385_("PartialVis", this.partial);
    }
}
