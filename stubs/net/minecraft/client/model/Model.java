// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class Model {
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                                 float red, float green, float blue, float alpha); // renderToBuffer
}
