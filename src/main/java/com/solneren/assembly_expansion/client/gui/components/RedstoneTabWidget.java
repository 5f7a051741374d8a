/*
 * A non-interactive tab backdrop, 26 pixels wide and as tall as the config buttons, that draws the
 * top-left 25x26 region of the redstone modes sheet.
 */
package com.solneren.assembly_expansion.client.gui.components;

import com.solneren.assembly_expansion.client.gui.GuiData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class RedstoneTabWidget extends AbstractWidget {
    public RedstoneTabWidget(int x, int y) {
        super(x, y, 26, GuiData.ALL_CONFIG_BUTTONS_H, Component.m_237119_());
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The region width is ALL_CONFIG_BUTTONS_W (25), one pixel narrower than the widget's
        // width of 26.
        guiGraphics.m_280163_(GuiData.REDSTONE_MODES_TEXTURE, this.m_252754_(), this.m_252907_(),
                0, 0,
                GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H,
                79, 26);
    }

    /**
     * Empty narration, so the tab adds nothing to the screen's narration.
     */
    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
    }
}
