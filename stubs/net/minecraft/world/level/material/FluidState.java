// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    // isEmpty
    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }

    // is: whether the fluid is in the tag
    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid.m_205067_(tag);
    }
}
