// Stand-in for Ponder: position helpers of a storyboard.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

public class SceneBuildingUtil {
    public static final class Select {
        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) { return new Selection(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)); }
        public Selection position(int x, int y, int z) { return fromTo(x, y, z, x, y, z); }
    }

    public Select select() { return new Select(); }
}
