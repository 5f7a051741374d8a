// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom.builders;

// How far a box is grown on each side.
public record CubeDeformation(float growX, float growY, float growZ) {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F); // NONE

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }
}
