/*
 * Story callbacks referenced from FuturePonder.LESSONS, each scripting one scene as a sequence of
 * PonderStage calls. Call order is timeline order: every text call idles for its duration plus 10
 * ticks, key() marks a keyframe, and block, nbt and jar edits take effect at the point reached.
 * formAltar is shared by both altar stages of restoredAltar.
 */
package jalbelio.ponder;

import net.createmod.ponder.api.PonderPalette;

public final class FutureScenes {
    static void restoredAltar(PonderStage p) {
        // Reveals x 2 to 4, y 1 to 4, z 2 to 4, a 3 by 4 by 3 box around column x=3, z=3, where
        // the matrix sits at y=4.
        p.show(2, 1, 2, 4, 4, 4);
        p.text("family", 100, 3, 4, 3);
        p.wand(3, 4, 3);
        p.waitFor(25);
        // Called at pedestal height y=2, so the pillars fill y=2 and y=3 at the four diagonal
        // corners and the Active flag goes on the block at y=4, the matrix.
        formAltar(p, 3, 2, 3, FuturePonder.MOD, "ancient");
        p.text("ancient", 95, 3, 4, 3);
        p.key();
        // Pedestal and matrix are swapped to eldritch first, and the second formAltar then
        // overwrites the ancient pillars at the same corners.
        p.block(3, 2, 3, FuturePonder.MOD + ":eldritch_pedestal");
        p.block(3, 4, 3, FuturePonder.MOD + ":eldritch_matrix");
        formAltar(p, 3, 2, 3, FuturePonder.MOD, "eldritch");
        p.text("eldritch", 100, 3, 4, 3);
        // The four corners of the y=1 layer get speed stones, and the blue outline covers that
        // whole 3 by 3 layer.
        for (int x : new int[]{2, 4}) for (int z : new int[]{2, 4})
            p.block(x, 1, z, FuturePonder.MOD + ":infusion_speed_stone");
        p.outline("feet", p.box(2, 1, 2, 4, 1, 4), PonderPalette.BLUE, 100);
        p.text("speed", 95, 2, 1, 2);
        // The same four corners are overwritten with efficiency stones, replacing the speed
        // stones.
        for (int x : new int[]{2, 4}) for (int z : new int[]{2, 4})
            p.block(x, 1, z, FuturePonder.MOD + ":infusion_efficiency_stone");
        p.text("efficiency", 95, 2, 1, 2);
        p.text("balance", 95, 3, 4, 3);
    }

    static void wireless(PonderStage p) {
        // Reveals x 1 to 2, y 1 to 2 at z=3, plus the two single blocks at (5,1,2) and (5,1,4).
        p.show(1, 1, 3, 2, 2, 3);
        p.show(5, 1, 2);
        p.show(5, 1, 4);
        p.jar(1, 1, 3, "ignis", 32, true);
        p.text("faces", 95, 2, 2, 3);
        p.key();
        p.line(2, 2, 3, 5, 1, 2, PonderPalette.OUTPUT, 95);
        // The jar amounts trace a transfer: 32 in the source becomes 24 there plus 8 at (5,1,2),
        // so the total stays 32.
        p.jar(1, 1, 3, "ignis", 24, true);
        p.jar(5, 1, 2, "ignis", 8, true);
        p.text("send", 100, 2, 2, 3);
        // After the block at (2,2,3) becomes an east-facing injector, the source is set to 0.
        // After the receive caption it holds 8, while (5,1,2) goes to 0.
        p.block(2, 2, 3, FuturePonder.MOD + ":essentia_injector", "facing", "east");
        p.jar(1, 1, 3, "ignis", 0, true);
        p.line(5, 1, 2, 2, 2, 3, PonderPalette.INPUT, 95);
        p.text("receive", 105, 2, 2, 3);
        p.jar(1, 1, 3, "ignis", 8, true);
        p.jar(5, 1, 2, "ignis", 0, true);
        p.text("range", 100, 5, 1, 2);
        // This is the only caption that uses RED; all others default to WHITE.
        p.text("demand", 95, 1, 2, 3, PonderPalette.RED);
    }

    /**
     * Places the pillar and pillar_top ids built from namespace and family at the four diagonal
     * neighbours of (x,z), then edits NBT on each lower pillar and on the block two above the
     * centre. Every id must be registered, or state() throws.
     */
    static void formAltar(PonderStage p, int x, int y, int z, String namespace, String family) {
        for (int dx : new int[]{-1, 1}) for (int dz : new int[]{-1, 1}) {
            p.block(x + dx, y, z + dz, namespace + ":" + family + "_pillar");
            p.block(x + dx, y + 1, z + dz, namespace + ":" + family + "_pillar_top");
            // Each corner pillar gets its own orientation from its offset
            int rotation = 2 + (dx + 1) + (dz + 1) / 2;
            p.nbt(x + dx, y, z + dz, n -> n.m_128344_("orientation", (byte) rotation));
        }
        // The block two above the given point is the matrix position in restoredAltar.
        p.nbt(x, y + 2, z, n -> n.m_128379_("Active", true));
    }
}
