// Stand-in for Minecraft, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat(); // POSITION_TEX
}
