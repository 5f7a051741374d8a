// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// A ray from one point to another; fluids count as hits unless the fluid mode is NONE.
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Fluid getFluidMode() {
        return fluid;
    }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER
    }
}
