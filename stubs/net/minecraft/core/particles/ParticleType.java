// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
