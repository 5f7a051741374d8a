/*
 * A tab toggle that draws one of two stacked frames from the upgrade button texture, chosen by a
 * supplied open flag. On click it plays a sound and hands itself to the press callback. The flag
 * is polled on each draw, so the caller owns the open state and the button only reflects it.
 */
package com.solneren.assembly_expansion.client.gui.components;

import com.solneren.assembly_expansion.client.gui.GuiData;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class UpgradeButton extends AbstractWidget {

    private final BooleanSupplier stateSupplier;
    private final Consumer<UpgradeButton> onPress;

    private static final int TEX_START_U = 0;

    /**
     * The texture is 25x52, with the closed frame at v=0 and the open frame directly below it at
     * v=26.
     */
    private static final int CLOSED_V = 0;
    private static final int OPEN_V = 26;

    private static final int FILE_TOTAL_W = 25;
    private static final int FILE_TOTAL_H = 52;

    public UpgradeButton(int x, int y, int width, int height, BooleanSupplier stateSupplier, Consumer<UpgradeButton> onPress) {
        super(x, y, width, height, Component.m_237119_());
        this.stateSupplier = stateSupplier;
        this.onPress = onPress;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int currentTextureY = this.stateSupplier.getAsBoolean()
                ? OPEN_V
                : CLOSED_V;

        // The region size is the widget's own width and height, so a 25x26 button shows exactly
        // one frame.
        guiGraphics.m_280163_(GuiData.UPGRADE_BUTTON_TEXTURE,
                this.m_252754_(),
                this.m_252907_(),
                TEX_START_U,
                currentTextureY,
                this.f_93618_,
                this.f_93619_,
                FILE_TOTAL_W,
                FILE_TOTAL_H);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Queues the sound through the client's sound manager, then passes this button to the
        // callback so one handler can tell several buttons apart.
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        this.onPress.accept(this);
    }

    /**
     * Empty narration, so the button adds nothing to the screen's narration.
     */
    @Override
    protected void m_168797_(NarrationElementOutput narrationOutput) {
    }
}
