/*
 * Bee effect that finds aura node block entities near the housing and changes one of them
 * according to its Action: refilling stored aspects, adding permanent aspects, repairing type and
 * modifier, or shifting the permanent node type. doEffect counts calls in the stored effect data
 * until the action's delay is reached. It then gathers nodes grouped per loaded chunk, shuffles
 * the chunk order and hands the groups to apply. apply reports whether the counter should be
 * reset; on false the counter stays at the delay, so the next call tries again at once.
 */
package jalbelio.compat.bees;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.Bee;
import forestry.core.genetics.EffectData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.LevelChunk;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

import jalbelio.FutureFeatures;

public final class NodeBeeEffect implements IBeeEffect {
    private final Action action;

    public NodeBeeEffect(Action action) { this.action = action; }

    @Override public boolean isDominant() { return false; }
    /**
     * Only RECHARGE and EMPOWER report as combinable; the other four actions do not.
     */
    @Override public boolean isCombinable() { return action == Action.RECHARGE || action == Action.EMPOWER; }

    @Override
    public IEffectData validateStorage(IEffectData storedData) {
        // Stored data is reused only when it is an EffectData with at least one int slot, since
        // slot 0 holds the call counter; anything else is replaced by a fresh instance.
        return storedData instanceof EffectData data && data.getIntSize() >= 1 ? data : new EffectData(1, 0);
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing) {
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) return storedData;
        storedData = validateStorage(storedData);
        // Node lookups need a ServerLevel, so on any other world the data comes back unchanged and
        // the counter does not advance.
        if (!(housing.getWorldObj() instanceof ServerLevel level)) return storedData;
        int ticks = storedData.getInteger(0);
        // The counter grows by one per call until it equals the delay. For REPAIR, with delay 2,
        // calls with counter 0 and 1 only count, and the third call acts.
        if (ticks < action.delay) {
            storedData.setInteger(0, ticks + 1);
            return storedData;
        }
        var modifier = IForestryApi.INSTANCE.getHiveManager().createBeeHousingModifier(housing);
        // Range is the first component of the adjusted territory, floored at 1 so a zero or
        // negative territory still scans the housing's own position.
        int range = Math.max(1, Bee.getAdjustedTerritory(genome, modifier).m_123341_());
        List<List<AuraNodeBlockEntity>> nodes = nodes(level, housing.getCoordinates(), range);
        // Shuffling the chunk groups keeps the same chunk from always being tried first.
        shuffle(nodes, level.f_46441_);
        if (apply(nodes, level.f_46441_)) storedData.setInteger(0, 0);
        return storedData;
    }

    private boolean apply(List<List<AuraNodeBlockEntity>> chunks, RandomSource random) {
        int examined = 0;
        for (List<AuraNodeBlockEntity> group : chunks) {
            // RECHARGE and REPAIR touch only the first node of a group, so their groups are
            // shuffled to pick that node at random.
            if (action == Action.RECHARGE || action == Action.REPAIR) shuffle(group, random);
            for (AuraNodeBlockEntity node : group) {
                ++examined;
                if (action == Action.RECHARGE) {
                    recharge(node, random);
                    return true;
                }
                if (action == Action.REPAIR) {
                    // A failed repair skips the rest of this chunk's group, so at most one node
                    // per chunk is tried.
                    if (repair(node, random)) return true;
                    break;
                }
                if (action == Action.EMPOWER) {
                    AspectAmounts base = node.permanentBase();
                    long total = Math.max(1L, base.total());
                    // The roll is scaled by the permanent total, so nodes with larger totals skip
                    // more often.
                    if (random.m_188500_() * total >= 120D) continue;
                    Aspect chosen = null;
                    int attempts = 0;
                    do { chosen = randomAspect(random); }
                    while (base.amount(chosen) > 255 && ++attempts < 20);
                    // Twenty over-limit draws in a row leave the counter unreset, so the next call
                    // tries again.
                    if (attempts >= 20) return false;
                    // The bounded random call here returns 0 or 1, so 1 or 2 points are added.
                    int added = 1 + random.m_188503_(2);
                    base.add(chosen, added);
                    node.editPermanent(base, node.permanentType(), node.permanentModifier());
                    // Charge is limited to the gap between the node's base and current amount. For
                    // example, base 10, current 9 and added 2 gives 1, and a negative gap gives 0.
                    node.addCharge(chosen, Math.min(Math.max(0, node.base().amount(chosen) - node.aspects().amount(chosen)), added));
                    return true;
                }
                // Only TAINT, PURE and HUNGRY reach this switch, because RECHARGE, REPAIR and
                // EMPOWER each return, break or continue above.
                AuraNodeType desired = switch (action) {
                    case TAINT -> AuraNodeType.TAINTED;
                    case PURE -> AuraNodeType.PURE;
                    case HUNGRY -> AuraNodeType.HUNGRY;
                    default -> throw new IllegalStateException();
                };
                AuraNodeType current = node.permanentType();
                if (current == desired) continue;
                // A node of another special type first reverts to normal before it can shift to the desired type
                AuraNodeType target = current == AuraNodeType.NORMAL ? desired : AuraNodeType.NORMAL;
                // The chance belongs to the step being taken, so moving back to NORMAL uses 0.075
                // whichever type is desired.
                float chance = switch (target) {
                    case NORMAL -> 0.075F;
                    case TAINTED -> 0.057F;
                    case PURE -> 0.035F;
                    case HUNGRY -> 0.0094F;
                    default -> 0F;
                };
                if (random.m_188501_() < chance) {
                    node.editPermanent(node.permanentBase(), target, node.permanentModifier());
                    return true;
                }
            }
        }
        // REPAIR always resets the counter and RECHARGE only resets after acting. The
        // type-shifting actions and EMPOWER also reset when fewer than 10 nodes were examined,
        // even with no change made.
        return action == Action.REPAIR || (action != Action.RECHARGE && examined < 10);
    }

    /**
     * Refills only aspects listed in the current amounts, up to the lower of the permanent base
     * and the live base.
     */
    private static void recharge(AuraNodeBlockEntity node, RandomSource random) {
        AspectAmounts base = node.permanentBase();
        AspectAmounts current = node.aspects();
        for (Aspect aspect : current.aspects()) {
            int missing = Math.min(base.amount(aspect), node.base().amount(aspect)) - current.amount(aspect);
            // Adds between 1 and missing minus 1, or exactly 1 when missing is 1. For example,
            // missing 5 gives 1 to 4.
            if (missing > 0) node.addCharge(aspect, missing == 1 ? 1 : 1 + random.m_188503_(missing - 1));
        }
    }

    /**
     * Makes at most one change per call, in priority order: UNSTABLE to NORMAL, FADING to PALE,
     * PALE to no modifier at 0.65, then no modifier to BRIGHT at 0.15. Returns false when no step
     * applies or its roll fails.
     */
    private static boolean repair(AuraNodeBlockEntity node, RandomSource random) {
        AuraNodeType type = node.permanentType();
        AuraNodeModifier modifier = node.permanentModifier();
        if (type == AuraNodeType.UNSTABLE) type = AuraNodeType.NORMAL;
        else if (modifier == AuraNodeModifier.FADING) modifier = AuraNodeModifier.PALE;
        else if (modifier == AuraNodeModifier.PALE && random.m_188501_() < 0.65F) modifier = null;
        else if (modifier == null && random.m_188501_() < 0.15F) modifier = AuraNodeModifier.BRIGHT;
        else return false;
        node.editPermanent(node.permanentBase(), type, modifier);
        return true;
    }

    private static Aspect randomAspect(RandomSource random) {
        // Primal aspects are drawn with probability 0.685, otherwise any aspect in the catalog.
        List<Aspect> options = random.m_188501_() < 0.685F ? TCAspects.catalog().primals()
                : TCAspects.catalog().all();
        return options.get(random.m_188503_(options.size()));
    }

    private static List<List<AuraNodeBlockEntity>> nodes(ServerLevel level, BlockPos source, int range) {
        var chunks = new ArrayList<List<AuraNodeBlockEntity>>();
        // Computed as long so squaring a large range cannot overflow int.
        long maxDistance = (long) range * range;
        // Subtraction binds before the shift, so these loops cover the 16-block chunks spanned by
        // the range. For example, x 100 and range 20 give chunks 5 through 7.
        for (int cx = source.m_123341_() - range >> 4; cx <= source.m_123341_() + range >> 4; ++cx) {
            for (int cz = source.m_123343_() - range >> 4; cz <= source.m_123343_() + range >> 4; ++cz) {
                LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
                // Chunks that this lookup does not return are skipped.
                if (chunk == null) continue;
                var nodes = new ArrayList<AuraNodeBlockEntity>();
                for (var entity : chunk.m_62954_().values()) {
                    // Keeps nodes for which m_58901_ is false and whose position result against
                    // the source is within range squared.
                    if (entity instanceof AuraNodeBlockEntity node && !node.m_58901_()
                            && node.m_58899_().m_123331_(source) <= maxDistance) nodes.add(node);
                }
                // Empty groups are dropped, so every group handed to apply holds at least one
                // node.
                if (!nodes.isEmpty()) chunks.add(nodes);
            }
        }
        return chunks;
    }

    /**
     * In-place Fisher-Yates shuffle, so the list must be mutable.
     */
    private static <T> void shuffle(List<T> values, RandomSource random) {
        for (int remaining = values.size(); remaining > 1; --remaining) {
            Collections.swap(values, remaining - 1, random.m_188503_(remaining));
        }
    }

    /**
     * Each delay is the number of counting calls made before the action is attempted.
     */
    public enum Action {RECHARGE(20), EMPOWER(200), REPAIR(2), TAINT(250), PURE(250), HUNGRY(2);
        final int delay; Action(int delay) { this.delay = delay; }
    }
}
