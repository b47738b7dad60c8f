// Stand-in for TC4 revival: draws the unshared faces of a block in a shape (nothing is drawn here).
package tc4revival.client;

import java.util.function.Predicate;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;

public final class ConnectedFaces {
    public static void render(BlockPos pos, Predicate<BlockPos> sameShape, Predicate<BlockPos> sameKind, PoseStack pose, MultiBufferSource buffers,
            float red, float green, float blue, float alpha, boolean seeThrough) {}
}
