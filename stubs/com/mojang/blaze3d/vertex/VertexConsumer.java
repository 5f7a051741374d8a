// Stand-in for Minecraft, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

// Vertices only make pixels, so every call just returns this consumer.
public interface VertexConsumer {
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { // vertex
        return this;
    }

    default VertexConsumer m_85950_(float r, float g, float b, float a) { // color
        return this;
    }

    default VertexConsumer m_6122_(int r, int g, int b, int a) { // color
        return this;
    }

    default VertexConsumer m_7421_(float u, float v) { // uv
        return this;
    }

    default VertexConsumer m_85969_(int packedLight) { // uv2 (light)
        return this;
    }

    default VertexConsumer m_86008_(int packedOverlay) { // overlayCoords
        return this;
    }

    default VertexConsumer m_5601_(float x, float y, float z) { // normal
        return this;
    }

    default void m_5752_() { // endVertex
    }
}
