// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    protected static final CreateNarration f_252438_ = Supplier::get; // DEFAULT_NARRATION
    private final OnPress onPress;

    /**
     * createNarration is ignored, unlike Minecraft, which stores it for narration.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void m_5691_() { // onPress
        onPress.m_93750_(this);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) { // onClick
        m_5691_();
    }

    /**
     * Draws nothing, where Minecraft paints the button sprite and its message.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button); // onPress
    }

    @FunctionalInterface
    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration); // createNarrationMessage
    }
}
