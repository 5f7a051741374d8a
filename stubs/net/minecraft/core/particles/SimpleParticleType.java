// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core.particles;

/** A particle type without options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }
}
