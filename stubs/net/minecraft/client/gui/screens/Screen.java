// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Screen {
    // Modifier keys held, set by tests (read by hasShiftDown / hasControlDown).
    public static boolean shiftDown;
    public static boolean controlDown;

    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public static boolean m_96638_() { // hasShiftDown
        return shiftDown;
    }

    public static boolean m_96637_() { // hasControlDown
        return controlDown;
    }

    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack) { // getTooltipFromItem
        return List.of(stack.m_41786_());
    }

    // Opens the screen at the given size: clears the widgets and runs init().
    public final void m_6575_(Minecraft minecraft, int width, int height) { // init
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    protected void m_7856_() { // init
    }

    public void m_86600_() { // tick
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) { // addRenderableWidget
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T m_169394_(T widget) { // addRenderableOnly
        renderables.add(widget);
        return widget;
    }

    // The widgets that take clicks, in the order they were added.
    public List<AbstractWidget> m_6702_() { // children
        return children;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (AbstractWidget widget : renderables) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics graphics) { // renderBackground
    }

    // The first widget that takes the click wins.
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        for (AbstractWidget widget : children) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }
}
