// Stand-in for Minecraft, written from this mod's calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

// Drawing state only: every call is a no-op here.
public class RenderSystem {
    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void setShaderFogStart(float start) {
    }

    public static void setShaderFogEnd(float end) {
    }

    public static void setShaderFogShape(FogShape shape) {
    }
}
