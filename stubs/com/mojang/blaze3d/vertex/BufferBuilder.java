// Stand-in for Minecraft, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { // begin
    }
}
