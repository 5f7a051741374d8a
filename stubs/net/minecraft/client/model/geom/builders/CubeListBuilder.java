// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom.builders;

// Boxes only make pixels: the builder keeps nothing.
public class CubeListBuilder {
    public static CubeListBuilder m_171558_() { // create
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) { // texOffs
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) { // addBox
        return this;
    }
}
