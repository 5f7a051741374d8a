// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer
}
