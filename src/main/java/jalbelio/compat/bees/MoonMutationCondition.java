/*
 * Ties a mutation's chance to the moon phase, numbered 0 to 7 and computed from world time. Within
 * the phase range the chance is multiplied by bonus; outside it the chance is zeroed when required
 * and left unchanged otherwise.
 */
package jalbelio.compat.bees;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/** Scales mutation chance during an inclusive, possibly wrapping range of moon phases; when required, blocks it outside that range. */
public record MoonMutationCondition(int first, int last, float bonus, boolean required)
        implements IMutationCondition {
    /**
     * Both phases must lie in 0..7, and bonus must be finite and non-negative.
     */
    public MoonMutationCondition {
        if (first < 0 || first > 7 || last < 0 || last > 7 || !Float.isFinite(bonus) || bonus < 0)
            throw new IllegalArgumentException("Invalid lunar mutation condition");
    }

    /**
     * A bonus of 1 leaves the chance unchanged inside the range, so the condition acts as a pure
     * gate.
     */
    public static MoonMutationCondition require(int first, int last) {
        return new MoonMutationCondition(first, last, 1.0F, true);
    }

    /**
     * Integer division truncates toward zero and the remainder keeps the sign. For example, 25000
     * gives days 1, remainder 1000, decremented to phase 0; 30000 gives phase 1; -20000 gives days
     * 0, remainder -20000, decremented to -1, and floorMod gives phase 7.
     */
    public static int phase(long worldTime) {
        long days = worldTime / 24000L;
        long time = worldTime % 24000L;
        if (worldTime >= 24000L && time < 6000L) days--;
        else if (worldTime < 0L && time <= -18000L) days--;
        return (int) Math.floorMod(days, 8L);
    }

    public boolean includes(int phase) {
        // When first > last the range wraps, so first 6 and last 1 accept phases 6, 7, 0 and 1.
        return first <= last ? phase >= first && phase <= last : phase >= first || phase <= last;
    }

    @Override
    public float modifyChance(Level level, BlockPos position, IMutation<?> mutation,
                              IGenome firstGenome, IGenome secondGenome, IClimateProvider climate, float chance) {
        return includes(phase(level.m_46468_())) ? chance * bonus : required ? 0.0F : chance;
    }

    @Override
    public Component getDescription() {
        // The translation keys take phase numbers, and bonus is passed as a format argument.
        return Component.m_237110_(required ? "omniverse.bees.moon_required" : "omniverse.bees.moon_bonus",
                Component.m_237115_("omniverse.bees.moon." + first),
                Component.m_237115_("omniverse.bees.moon." + last), bonus);
    }
}
