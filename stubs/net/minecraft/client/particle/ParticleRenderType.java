// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.particle;

public class ParticleRenderType {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType(); // PARTICLE_SHEET_OPAQUE
}
