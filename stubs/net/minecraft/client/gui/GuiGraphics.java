// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Drawing is plain: nothing is drawn, string draws return the end x.
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { // pose
        return pose;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { // blit
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { // blit
    }

    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) { // blit
    }

    /**
     * No scissor stack is kept and nothing is clipped; Minecraft's GuiGraphics pushes this
     * rectangle onto a stack that disableScissor pops.
     */
    public void m_280588_(int minX, int minY, int maxX, int maxY) { // enableScissor
    }

    public void m_280618_() { // disableScissor
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) { // drawString
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) { // drawString
        return x + font.m_92852_(text);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) { // renderTooltip
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) { // renderComponentTooltip
    }

    public void m_280480_(ItemStack stack, int x, int y) { // renderItem
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) { // renderItemDecorations
    }
}
