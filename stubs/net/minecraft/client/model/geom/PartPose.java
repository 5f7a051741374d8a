// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom;

// Where a part sits and how it is turned.
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose f_171404_ = new PartPose(0, 0, 0, 0, 0, 0); // ZERO
}
