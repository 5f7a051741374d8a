// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    protected int f_93618_; // width
    protected int f_93619_; // height
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible

    /**
     * The message is dropped here, unlike Minecraft, which keeps it for getMessage.
     */
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    public int m_252754_() { // getX
        return x;
    }

    public int m_252907_() { // getY
        return y;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        if (f_93624_) {
            m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    protected abstract void m_168797_(NarrationElementOutput output); // updateWidgetNarration

    // Left button only; the press lands when the point is inside the widget.
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (f_93623_ && f_93624_ && button == 0 && m_5953_(mouseX, mouseY)) {
            // Minecraft plays the button click sound before onClick, but this stub plays nothing.
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void m_5716_(double mouseX, double mouseY) { // onClick
    }

    public boolean m_5953_(double mouseX, double mouseY) { // isMouseOver
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }
}
