// Stand-in for Minecraft 1.20.1: a block shape, kept as a union of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean m_83281_() { return boxes.isEmpty(); }

    public List<AABB> m_83299_() { return boxes; }

    public VoxelShape m_83216_(double x, double y, double z) { return new VoxelShape(boxes.stream().map(box -> box.m_82386_(x, y, z)).toList()); }

    /**
     * Minecraft reports a start inside the shape as an inside hit 0.001 of the way along, facing
     * against the ray; this stub relies instead on each box's clip returning the start point.
     */
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        for (AABB box : m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).boxes) {
            Optional<Vec3> hit = box.m_82371_(from, to);
            if (hit.isEmpty() || best != null && hit.get().m_82557_(from) >= best.m_82450_().m_82557_(from)) continue;
            Vec3 at = hit.get();
            boolean inside = at.equals(from) && box.m_82400_(-1.0E-7D).m_82381_(new AABB(from, from).m_82400_(1.0E-8D));
            best = new BlockHitResult(at, face(box, at, to.m_82546_(from)), pos, inside);
        }
        return best;
    }

    private static Direction face(AABB box, Vec3 at, Vec3 delta) {
        double e = 1.0E-7D;
        if (Math.abs(at.f_82479_ - box.f_82288_) < e && delta.f_82479_ > 0) return Direction.WEST;
        if (Math.abs(at.f_82479_ - box.f_82291_) < e && delta.f_82479_ < 0) return Direction.EAST;
        if (Math.abs(at.f_82480_ - box.f_82289_) < e && delta.f_82480_ > 0) return Direction.DOWN;
        if (Math.abs(at.f_82480_ - box.f_82292_) < e && delta.f_82480_ < 0) return Direction.UP;
        if (Math.abs(at.f_82481_ - box.f_82290_) < e && delta.f_82481_ > 0) return Direction.NORTH;
        if (Math.abs(at.f_82481_ - box.f_82293_) < e && delta.f_82481_ < 0) return Direction.SOUTH;
        return Direction.UP;
    }
}
