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

    // clip: walks the ray in small steps and reports the first block shape (or fluid, if the
    // context asks for fluids) that it enters
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom();
        Vec3 to = ctx.getTo();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(length / 0.01));
        Vec3 prev = from;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            BlockState state = m_8055_(pos);
            boolean hit = false;
            for (AABB box : state.getShape(this, pos).m_83299_()) {
                if (box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82400_(1.0E-7).m_82390_(p)) {
                    hit = true;
                    break;
                }
            }
            if (!hit && ctx.getFluidMode() != ClipContext.Fluid.NONE && !m_6425_(pos).m_76178_()) {
                hit = true;
            }
            if (hit) {
                return new BlockHitResult(p, entryFace(prev, pos), pos, i == 0);
            }
            prev = p;
        }
        return BlockHitResult.m_82426_(to, nearest(delta.f_82479_, delta.f_82480_, delta.f_82481_).m_122424_(),
                new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
    }

    // The face of the block at pos that lies towards the previous point of the ray.
    private static Direction entryFace(Vec3 prev, BlockPos pos) {
        double dx = prev.f_82479_ - (pos.m_123341_() + 0.5);
        double dy = prev.f_82480_ - (pos.m_123342_() + 0.5);
        double dz = prev.f_82481_ - (pos.m_123343_() + 0.5);
        return nearest(dx, dy, dz);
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
