// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.texture;

// A sprite that covers its whole atlas: u and v run from 0 to 1.
public class TextureAtlasSprite {
    public float m_118409_() { // getU0
        return 0.0F;
    }

    public float m_118410_() { // getU1
        return 1.0F;
    }

    public float m_118411_() { // getV0
        return 0.0F;
    }

    public float m_118412_() { // getV1
        return 1.0F;
    }
}
