// Stand-in for TC4 revival: draws the unshared faces of a block in a shape, one quad each, as debug quads.
package tc4revival.client;

import java.util.function.Predicate;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class ConnectedFaces {
    public static void render(BlockPos pos, Predicate<BlockPos> sameShape, Predicate<BlockPos> sameKind, PoseStack pose, MultiBufferSource buffers,
            float red, float green, float blue, float alpha, boolean seeThrough) {
        VertexConsumer out = buffers.m_6299_(RenderType.m_269166_());
        for (Direction side : Direction.values()) {
            if (sameShape.test(pos.m_121945_(side))) continue;
            int axis = side.m_122434_().ordinal();
            for (int corner = 0; corner < 4; corner++) {
                float[] at = new float[3];
                at[axis] = side.ordinal() % 2; // the positive face of the axis is the far one
                at[(axis + 1) % 3] = corner == 1 || corner == 2 ? 1 : 0;
                at[(axis + 2) % 3] = corner >= 2 ? 1 : 0;
                out.m_252986_(pose.m_85850_().m_252922_(), at[0], at[1], at[2]).m_85950_(red, green, blue, alpha).m_5752_();
            }
        }
    }
}
