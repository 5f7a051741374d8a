// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
