// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97729_ = 6; // titleLabelY
    protected int f_97730_ = 8; // inventoryLabelX
    protected int f_97731_; // inventoryLabelY
    protected final Component f_169604_; // playerInventoryTitle
    protected final T f_97732_; // menu
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = this.f_97727_ - 94;
    }

    public T m_6262_() { // getMenu
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    public int getXSize() {
        return f_97726_;
    }

    // Centres the image in the screen.
    @Override
    protected void m_7856_() { // init
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public void m_86600_() { // tick
        super.m_86600_();
        m_181908_();
    }

    protected void m_181908_() { // containerTick
    }

    // Background, widgets, then the labels in image coordinates.
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { // renderLabels
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { // renderTooltip
    }

    // The point, taken relative to leftPos/topPos, lies in the area grown by one pixel on each side.
    protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) { // isHovering
        double relX = mouseX - f_97735_;
        double relY = mouseY - f_97736_;
        return relX >= x - 1 && relX < x + width + 1 && relY >= y - 1 && relY < y + height + 1;
    }

    // Widgets first; otherwise a click on a 16x16 slot goes to slotClicked (shift gives a quick move).
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6659_() && m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) {
                m_6597_(slot, slot.f_40219_, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
                return true;
            }
        }
        return false;
    }

    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) { // slotClicked
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91072_.handleInventoryMouseClick(f_97732_.f_38840_, slotId, mouseButton, clickType, f_96541_.f_91074_);
        }
    }
}
