/*
 * Recipe requirement that takes aspects from a machine's input ports or puts them into its output
 * ports. The vis flag chooses vis ports, which are limited to primal aspects, over essentia ports,
 * and the IO type chooses input over output. It is built from recipe JSON by parse or from the
 * network by read, which mirrors write; the constructor rejects blank or over-128-character tags,
 * non-positive amounts and chances outside 0..1. Checks and transfers go through
 * MachineAspectPorts for the kind given by portKind(), with amounts scaled by parallelism unless
 * marked parallelize-unaffected.
 */
package jalbelio.compat.machinery;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.reborn.modularmachinery.machine.HatchCollection;
import com.reborn.modularmachinery.recipe.IOType;
import com.reborn.modularmachinery.recipe.MachineRequirement;
import com.reborn.modularmachinery.recipe.RecipeModifier;
import com.reborn.modularmachinery.recipe.RecipeModifiers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

import jalbelio.FutureFeatures;

/** Consumes or creates a port's stored essentia / centivis. */
public final class AspectRequirement extends MachineRequirement {
    public final boolean vis;
    public final String aspectTag;
    public final int amount;
    public final float chance;

    public AspectRequirement(boolean vis, IOType type, String aspectTag, int amount,
                             boolean perTick, float chance) {
        super(type, perTick);
        if (aspectTag == null || aspectTag.isBlank() || aspectTag.length() > 128 || amount <= 0
                || !Float.isFinite(chance) || chance < 0.0F || chance > 1.0F)
            throw new IllegalArgumentException("Invalid aspect requirement");
        this.vis = vis;
        this.aspectTag = aspectTag;
        this.amount = amount;
        this.chance = chance;
    }

    /**
     * The tag is looked up on each call; an unknown tag, or a non-primal aspect on a vis
     * requirement, gives null, which makes canSatisfy fail.
     */
    public Aspect aspect() {
        Aspect aspect = TCAspects.catalog().find(aspectTag).orElse(null);
        return aspect == null || vis && !aspect.isPrimal() ? null : aspect;
    }

    public AspectPort.Kind portKind() {
        return vis ? ioType() == IOType.INPUT ? AspectPort.Kind.VIS_INPUT : AspectPort.Kind.VIS_OUTPUT
                : ioType() == IOType.INPUT ? AspectPort.Kind.ESSENTIA_INPUT : AspectPort.Kind.ESSENTIA_OUTPUT;
    }

    /**
     * Parallelism below 1 counts as 1 and is ignored when unaffected; long arithmetic keeps e.g.
     * 2000000 × 2000 from wrapping.
     */
    public long amountFor(int parallelism) {
        return (long) amount * (isParallelizeUnaffected() ? 1 : Math.max(1, parallelism));
    }
    @Override public RecipeModifier.Target modifierTarget() { return RecipeModifier.Target.ALL; }

    @Override public boolean canSatisfy(HatchCollection resources) {
        return FutureFeatures.Group.MACHINERY.enabled() && aspect() != null
                && MachineAspectPorts.available(resources, portKind(), aspect()) >= amountFor(parallelism());
    }

    @Override public String startFailure(HatchCollection resources) {
        return "Missing " + describe();
    }

    /**
     * Unaffected requirements allow the full maximum when at least amount is available, else 0;
     * otherwise available / amount, e.g. 250 available with amount 60 gives 4, capped at maximum.
     */
    @Override public int parallelLimit(HatchCollection resources, RecipeModifiers modifiers, int maximum) {
        if (!FutureFeatures.Group.MACHINERY.enabled()) return 0;
        long available = MachineAspectPorts.available(resources, portKind(), aspect());
        return (int) Math.min(maximum, isParallelizeUnaffected() ? available >= amount ? maximum : 0 : available / amount);
    }

    /**
     * It fails only when canSatisfy fails; when m_188501_ returns a value at or above chance, the
     * transfer is skipped but apply still reports success.
     */
    @Override public boolean apply(HatchCollection resources, RandomSource random) {
        if (!canSatisfy(resources)) return false;
        return random.m_188501_() >= chance
                || MachineAspectPorts.transfer(resources, portKind(), aspect(), amountFor(parallelism()));
    }

    @Override public boolean tick(HatchCollection resources, RandomSource random) {
        return apply(resources, random);
    }

    @Override public String describe() {
        return amount + " " + aspectTag + (vis ? " centivis" : " essentia")
                + (perTick() ? "/tick" : "") + " " + ioType();
    }

    /**
     * A type ending in ":vis" selects vis, and intValueExact rejects fractional or out-of-range
     * amounts. per-tick and parallelize-unaffected default to false and chance to 1. Any runtime
     * failure, including constructor validation, becomes a JsonParseException carrying the JSON.
     */
    public static AspectRequirement parse(JsonObject json) {
        try {
            AspectRequirement requirement = new AspectRequirement(
                    json.get("type").getAsString().endsWith(":vis"),
                    IOType.byName(json.get("io-type").getAsString()),
                    json.get("aspect").getAsString(),
                    json.get("amount").getAsBigDecimal().intValueExact(),
                    json.has("per-tick") && json.get("per-tick").getAsBoolean(),
                    json.has("chance") ? json.get("chance").getAsFloat() : 1.0F);
            requirement.setParallelizeUnaffected(json.has("parallelize-unaffected")
                    && json.get("parallelize-unaffected").getAsBoolean());
            return requirement;
        } catch (RuntimeException error) {
            throw new JsonParseException("Invalid thaumicomniverse aspect requirement: " + json, error);
        }
    }

    /**
     * The field order must match read; the type id is written first, but read takes it as a
     * parameter instead of reading it from the buffer.
     */
    @Override public void write(FriendlyByteBuf buffer) {
        buffer.m_130070_(vis ? "jalbelio:vis" : "jalbelio:essentia");
        buffer.m_130070_(ioType().name());
        buffer.m_130072_(aspectTag, 128);
        buffer.m_130130_(amount);
        buffer.writeBoolean(perTick());
        buffer.writeFloat(chance);
        buffer.writeBoolean(isParallelizeUnaffected());
    }

    public static AspectRequirement read(String type, FriendlyByteBuf buffer) {
        AspectRequirement requirement = new AspectRequirement(type.endsWith(":vis"),
                IOType.valueOf(buffer.m_130277_()), buffer.m_130136_(128),
                buffer.m_130242_(), buffer.readBoolean(), buffer.readFloat());
        requirement.setParallelizeUnaffected(buffer.readBoolean());
        return requirement;
    }

    public static boolean customKind(String type) {
        return type.equals("jalbelio:essentia") || type.equals("jalbelio:vis");
    }
}
