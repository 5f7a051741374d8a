/*
 * A 16x16 button whose face and tooltip follow a supplied redstone mode. The mode is read again on
 * every draw and tooltip request, so the button needs no refresh when the mode changes, and clicks
 * go to the given press handler.
 */
package com.solneren.assembly_expansion.client.gui.components;

import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class RedstoneButton extends Button {
    private final Supplier<RedstoneMode> modeSupplier;

    public RedstoneButton(int x, int y, Supplier<RedstoneMode> modeSupplier, OnPress onPress) {
        super(x, y, 16, 16, Component.m_237119_(), onPress, f_252438_);
        this.modeSupplier = modeSupplier;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        RedstoneMode currentMode = this.modeSupplier.get();
        
        RenderSystem.setShaderTexture(0, GuiData.REDSTONE_MODES_TEXTURE);
        // Takes an 18x18 frame from the top row of the 79x26 redstone sheet, choosing the column
        // by the mode's texture x.
        guiGraphics.m_280163_(GuiData.REDSTONE_MODES_TEXTURE, this.m_252754_(), this.m_252907_(), 
                        currentMode.getTextureX(), 0, 18, 18, 79, 26);
    }

    public Component getTooltipText() {
        return this.modeSupplier.get().getTooltip();
    }
}
