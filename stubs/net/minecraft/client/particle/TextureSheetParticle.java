// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    /**
     * Fixed at 0.1 here, where Minecraft picks it at random between 0.1 and 0.2.
     */
    protected float f_107663_ = 0.1F; // quadSize
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108335_(SpriteSet sprites) { // pickSprite
        this.sprite = sprites.m_213979_(level.f_46441_);
    }
}
