// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

// Moves by its speed each tick, falls by its gravity and dies at the end of its lifetime.
// Nothing collides here, so it never lands.
public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double f_107213_; // y
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected boolean f_107218_; // onGround
    protected int age;
    protected int f_107225_ = 20; // lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1.0F; // rCol
    protected float f_107228_ = 1.0F; // gCol
    protected float f_107229_ = 1.0F; // bCol
    protected float friction = 0.98F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.f_107213_ = y;
        this.z = z;
    }

    protected void m_107250_(float width, float height) { // setSize
    }

    public void m_5989_() { // tick
        if (age++ >= f_107225_) {
            m_107274_();
            return;
        }
        yd -= 0.04 * f_107226_;
        x += xd;
        f_107213_ += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void m_107274_() { // remove
        removed = true;
    }

    public abstract ParticleRenderType m_7556_(); // getRenderType
}
