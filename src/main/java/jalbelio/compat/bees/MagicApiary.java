/*
 * Runs a Forestry apiary that its own bee modifier boosts while timed charges are active. The
 * server tick checks every fifth tick for the nearest VisAuraProvider and, for each charge slot
 * whose deadline has passed, tries to draw a fresh charge and sets a new deadline. The modifier
 * reads those deadlines through active, so boosts end with no further bookkeeping. Deadlines
 * persist in NBT, while the cached provider position is dropped on load and found again.
 * boostFlags packs the three charge states into bits that the menu syncs to the client.
 */
package jalbelio.compat.bees;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.apiculture.ApiaryBeeListener;
import forestry.apiculture.IApiary;
import forestry.apiculture.inventory.IApiaryInventory;
import forestry.apiculture.inventory.InventoryApiary;
import forestry.apiculture.tiles.TileBeeHousingBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

import jalbelio.FutureFeatures;

/** Apiary boosted by timed charges drawn from the nearest aura provider within six blocks. */
public final class MagicApiary extends TileBeeHousingBase implements IApiary {
    /**
     * One object serves as the internal inventory, the bee inventory and the apiary inventory, so
     * frames and bees seen by the logic and by the menu stay the same.
     */
    private final InventoryApiary inventory = new InventoryApiary();
    private final IBeeListener listener = new ApiaryBeeListener(this);
    /**
     * One absolute level-time deadline per charge index (0 mutation, 1 aging, 2 production); the
     * same index selects the takeCharge slot and the DURATIONS entry. A zero deadline means
     * inactive.
     */
    private final long[] expiry = new long[3];
    /**
     * Position of the last provider found; null forces a chunk scan on the next lookup.
     */
    private BlockPos provider;

    /**
     * Genetic decay is always cut to 80%, and production runs below base speed without charge 2: a
     * base speed of 1.0 becomes 0.9 idle and 1.8 boosted.
     */
    private final IBeeModifier modifier = new IBeeModifier() {
        @Override
        public float modifyMutationChance(IGenome genome, IGenome partner, IMutation<IBeeSpecies> mutation, float chance) {
            return chance * (active(0) ? 2 : 1);
        }

        @Override
        public float modifyAging(IGenome genome, IGenome partner, float aging) {
            return aging * (active(1) ? 2 : 1);
        }

        @Override
        public float modifyProductionSpeed(IGenome genome, float speed) {
            return speed * (active(2) ? 1.8F : 0.9F);
        }

        @Override
        public float modifyGeneticDecay(IGenome genome, float decay) {
            return decay * 0.8F;
        }
    };

    public MagicApiary(BlockPos position, BlockState state) {
        super(BeeAuraContent.APIARY_TILE.get(), position, state, "apiary");
        setInternalInventory(inventory);
    }

    /**
     * Returns false while no level is attached, so the modifier falls back to unboosted values; a
     * charge counts only while its deadline is strictly later than the level's current time.
     */
    private boolean active(int charge) {
        return m_58904_() != null && expiry[charge] > m_58904_().m_46467_();
    }

    /**
     * Bits are 1 for mutation, 2 for aging and 4 for production; with charges 0 and 2 active the
     * result is 5.
     */
    public int boostFlags() {
        return (active(0) ? 1 : 0)
                | (active(1) ? 2 : 0)
                | (active(2) ? 4 : 0);
    }

    @Override public IBeeHousingInventory getBeeInventory() { return inventory; }
    @Override public IApiaryInventory getApiaryInventory() { return inventory; }

    @Override
    public Collection<IBeeModifier> getBeeModifiers() {
        var mods = new ArrayList<IBeeModifier>();
        mods.add(modifier);
        // The apiary's own modifier comes first, then one modifier for each entry getFrames
        // returns.
        for (var frame : inventory.getFrames()) mods.add(frame.m_14418_().getBeeModifier(frame.m_14419_()));
        return mods;
    }

    @Override public Iterable<IBeeListener> getBeeListeners() { return List.of(listener); }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // Returning before super.serverTick also stops the base bee logic while the feature group
        // is off.
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) return;
        long time = level.m_46467_();
        // Lookups and draws happen only when time is a multiple of 5, so a lapsed charge can take
        // up to four ticks to renew.
        if (time % 5L == 0L) {
            VisAuraProvider source = findProvider(level, pos);
            if (source != null) for (int i = 0; i < expiry.length; i++) {
                // A charge is drawn only after the previous one lapsed, so charges never stack. A
                // failed takeCharge leaves the slot inactive and it is tried again five ticks
                // later. Example: a deadline of 0 at time 100 becomes 100 + DURATIONS[i].
                if (expiry[i] <= time && source.takeCharge(i)) {
                    expiry[i] = time + BeeAuraContent.DURATIONS[i];
                    m_6596_();
                }
            }
        }
        super.serverTick(level, pos, state);
    }

    /**
     * Reuses the cached provider when its position passes m_46805_, lies within the 36.0
     * squared-distance bound (six blocks squared) and still holds a VisAuraProvider. Otherwise it
     * scans nearby chunks for the closest match.
     */
    private VisAuraProvider findProvider(Level level, BlockPos source) {
        if (provider != null && level.m_46805_(provider)
                && source.m_123331_(provider) <= 36.0
                && level.m_7702_(provider) instanceof VisAuraProvider known) return known;
        provider = null;
        VisAuraProvider best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        // Subtraction binds before the shift, so x = 20 scans chunk columns (14 >> 4) = 0 through
        // (26 >> 4) = 1. The arithmetic shift floors negatives: x = -3 gives -1 through 0.
        for (int chunkX = source.m_123341_() - 6 >> 4;
             chunkX <= source.m_123341_() + 6 >> 4; chunkX++)
            for (int chunkZ = source.m_123343_() - 6 >> 4;
                 chunkZ <= source.m_123343_() + 6 >> 4; chunkZ++) {
                var chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                // Chunks that the call returns null for are skipped, not loaded.
                if (chunk == null) continue;
                for (var entity : chunk.m_62954_().values()) {
                    if (!(entity instanceof VisAuraProvider candidate)) continue;
                    double distance = source.m_123331_(candidate.m_58899_());
                    // The strict comparison keeps the first candidate found when two lie at equal
                    // distance.
                    if (distance <= 36.0 && distance < bestDistance) {
                        best = candidate;
                        bestDistance = distance;
                    }
                }
            }
        // The position is cached only on success; after a miss the next call scans again.
        if (best != null) provider = best.m_58899_();
        return best;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        long[] saved = tag.m_128467_("OmniverseAuraExpiry");
        // Saved slots beyond the array length are ignored and missing ones reset to 0 (inactive).
        for (int i = 0; i < expiry.length; i++) expiry[i] = i < saved.length ? saved[i] : 0;
        // Cleared so that the next tick looks up the provider again.
        provider = null;
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128388_("OmniverseAuraExpiry", expiry);
    }

    @Override
    public AbstractContainerMenu m_7208_(int window, Inventory playerInventory, Player player) {
        return new MagicApiaryMenu(window, playerInventory, this);
    }

    public void openGui(ServerPlayer player, InteractionHand hand, BlockPos position) {
        // Passing the position makes Forge write it into the opening buffer, which fromNetwork
        // reads back on the client.
        NetworkHooks.openScreen(player, this, position);
    }
}
