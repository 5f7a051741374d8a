// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance m_172817_() { // getPositionTexShader
        return null;
    }
}
