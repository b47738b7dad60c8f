/*
 * Builds the slot-layout view for a tool by running every registered modifier over a starting
 * view. Modifiers are kept in a static registry by id and priority. compose passes each one the
 * tool, the stored data, the original base view and the result so far, and uses whatever it
 * returns as the new result.
 */
package jalbelio.api.tinkers;

import java.util.Objects;

import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import thaumcraft.api.util.ExtensionRegistry;

public final class TinkersSlotViews {

    @FunctionalInterface
    public interface Modifier {
        /** Return {@code current} to not participate, or a merged/wrapped view to change the final slot layout. */
        IModDataView apply(ToolStack tool, IModDataView stored, IModDataView baseView, IModDataView current);
    }

    private static final ExtensionRegistry<Modifier> MODIFIERS = new ExtensionRegistry<>();

    private TinkersSlotViews() {}

    public static void registerSlotViewModifier(String id, int priority, Modifier modifier) {
        MODIFIERS.register(id, priority, modifier);
    }

    public static IModDataView compose(ToolStack tool, IModDataView stored, IModDataView baseView) {
        IModDataView result = baseView;
        // Each modifier sees the untouched baseView plus the accumulated result. With no
        // modifiers, baseView comes back as is, and a null return throws at once.
        for (ExtensionRegistry.Entry<Modifier> entry : MODIFIERS.entries())
            result = Objects.requireNonNull(entry.value().apply(tool, stored, baseView, result));
        return result;
    }
}
