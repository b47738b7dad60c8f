/*
 * Holds a fixed cycle of preset nine-bit slot masks and helpers that read or change one bit, where
 * bit n stands for grid slot n.
 */
package jalbelio.devices;

/** Slot-mask algebra for the nine-slot crafting grid. */
public final class CraftingPatterns {
    private static final int[] PRESETS = {
        0x1FF, 0x001, 0x003, 0x009, 0x01B, 0x007, 0x049, 0x03F, 0x0DB, 0x1EF
    };

    private CraftingPatterns() {}

    public static int count() {
        return PRESETS.length;
    }

    public static int preset(int index) {
        // floorMod wraps any index, negative ones included: with ten presets, preset(-1) gives the
        // last mask and preset(10) the first.
        return PRESETS[Math.floorMod(index, PRESETS.length)];
    }

    public static int set(int mask, int slot, boolean enabled) {
        if (slot < 0 || slot >= 9) throw new IllegalArgumentException("Crafting slot outside 0..8");
        // The final & 0x1FF keeps the result to nine bits, so set(0x001, 4, true) gives 0x011.
        return (enabled ? mask | (1 << slot) : mask & ~(1 << slot)) & 0x1FF;
    }

    public static boolean enabled(int mask, int slot) {
        return (mask & (1 << slot)) != 0;
    }
}
