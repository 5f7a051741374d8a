// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    // getBlockEntity
    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    // getBlockState
    BlockState m_8055_(BlockPos pos);

    // getFluidState
    FluidState m_6425_(BlockPos pos);

    // clip: walks the ray in small steps to the first block shape (or fluid, if the context asks
    // for fluids) that it enters, and reports the exact point and face where it enters it
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom();
        Vec3 to = ctx.getTo();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Samples the ray every 0.01 blocks, so a shape thinner than a step can be missed, whereas
        // the game clips each crossed block's shape exactly.
        int steps = Math.max(1, (int) Math.ceil(length / 0.01));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            BlockState state = m_8055_(pos);
            AABB hit = null;
            // Always tests the getShape outline and ignores the context's block mode, which the
            // game uses to choose the shape.
            for (AABB box : state.getShape(this, pos).m_83299_()) {
                AABB moved = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                if (moved.m_82400_(1.0E-7).m_82390_(p)) {
                    hit = moved;
                    break;
                }
            }
            // Any non-empty fluid is hit as a full cube for every mode but NONE, whereas the game
            // filters for SOURCE_ONLY and WATER and uses the fluid's own shape.
            if (hit == null && ctx.getFluidMode() != ClipContext.Fluid.NONE && !m_6425_(pos).m_76178_()) {
                hit = new AABB(pos);
            }
            if (hit != null) {
                return entry(hit, from, delta, pos, i == 0);
            }
        }
        return BlockHitResult.m_82426_(to, nearest(delta.f_82479_, delta.f_82480_, delta.f_82481_).m_122424_(),
                new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
    }

    // The exact point and face where the ray from + t * delta enters the box (slab method).
    private static BlockHitResult entry(AABB box, Vec3 from, Vec3 delta, BlockPos pos, boolean inside) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double t = 0;
        int axis = -1;
        for (int a = 0; a < 3; a++) {
            if (d[a] == 0) continue;
            double near = Math.min((lo[a] - o[a]) / d[a], (hi[a] - o[a]) / d[a]);
            if (near > t) {
                t = near;
                axis = a;
            }
        }
        double[] p = new double[3];
        for (int a = 0; a < 3; a++) p[a] = o[a] + d[a] * t;
        if (axis < 0) return new BlockHitResult(from, nearest(-d[0], -d[1], -d[2]), pos, inside);
        p[axis] = d[axis] > 0 ? lo[axis] : hi[axis]; // exactly on the face
        Direction[] faces = {Direction.EAST, Direction.UP, Direction.SOUTH};
        Direction face = d[axis] > 0 ? faces[axis].m_122424_() : faces[axis];
        return new BlockHitResult(new Vec3(p[0], p[1], p[2]), face, pos, inside);
    }

    private static Direction nearest(double x, double y, double z) {
        Direction best = Direction.NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : Direction.values()) {
            double dot = x * d.m_122429_() + y * d.m_122430_() + z * d.m_122431_();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
}
