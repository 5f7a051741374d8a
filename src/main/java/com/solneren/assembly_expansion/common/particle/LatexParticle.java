/*
 * Client particle of size 0.01 that keeps fixed values and a per-instance f_107663_. Each tick it
 * calls m_107274_ once f_107218_ is set or its vertical coordinate stops changing. Provider builds
 * one for each spawn request and assigns its sprite from the shared SpriteSet.
 */
package com.solneren.assembly_expansion.common.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class LatexParticle extends TextureSheetParticle {

    protected LatexParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);
        this.m_107250_(0.01F, 0.01F);
        this.f_107226_ = 0.06F;
        this.f_107225_ = 200;
        // Varies per particle: 0.1F plus 0.06F times the m_188501_ value drawn from
        // level.f_46441_.
        this.f_107663_ = 0.1F + level.f_46441_.m_188501_() * 0.06F;
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        // Saved before the super tick so the check below can see a tick with no vertical change.
        double prevY = this.f_107213_;
        super.m_5989_();

        // Uses exact double equality, so any change in y, however small, keeps the particle going
        // for another tick.
        if (this.f_107218_ || this.f_107213_ == prevY) {
            this.m_107274_();
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            LatexParticle particle = new LatexParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            // The sprite is set after construction from the set given to this provider.
            particle.m_108335_(this.spriteSet);
            return particle;
        }
    }
}
