/*
 * Moves a menu Slot to new coordinates by writing its two position fields through reflection.
 */
package jalbelio.compat.backpack;

import java.lang.reflect.Field;

import net.minecraft.world.inventory.Slot;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public final class SlotPosition {
    /**
     * Both fields are looked up once, when the class loads, and reused for every move.
     */
    private static final Field X = ObfuscationReflectionHelper.findField(Slot.class, "f_40220_");
    private static final Field Y = ObfuscationReflectionHelper.findField(Slot.class, "f_40221_");

    public static void move(Slot slot, int x, int y) {
        try {
            X.setInt(slot, x);
            Y.setInt(slot, y);
        } catch (IllegalAccessException exception) {
            // An access failure is rethrown unchecked, with the original cause kept.
            throw new IllegalStateException("Cannot position backpack crafting slots", exception);
        }
    }
}
