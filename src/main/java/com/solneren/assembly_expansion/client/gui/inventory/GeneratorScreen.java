/*
 * Draws the generator screen: the background, an energy bar up to 50 pixels high and a burn
 * indicator up to 14 pixels high, both filling from the bottom, plus an energy tooltip and a
 * centred title.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.inventory.GeneratorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GeneratorScreen extends AbstractContainerScreen<GeneratorMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/generator_gui.png");

    public GeneratorScreen(GeneratorMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // The bar grows upward: it starts 50 - energyHeight below y + 18 and samples the matching
        // lower part of ENERGY_LINE, so 20 draws texture rows 30 to 49 at y + 48; the last two
        // arguments give the 5 by 50 texture size.
        int energyHeight = this.f_97732_.getEnergyScaled(); // Max 50
        graphics.m_280163_(
                GuiData.ENERGY_LINE,
                x + 147, y + 18 + (50 - energyHeight),
                0, 50 - energyHeight,
                5, energyHeight,
                5, 50
        );

        // The burn icon is copied from the panel texture at u 176 and is bottom-aligned in the
        // same way; a height of zero skips the draw.
        if (this.f_97732_.isBurning()) {
            int burnHeight = this.f_97732_.getBurnScaled(); // Max 14
            if (burnHeight > 0) {
                graphics.m_280218_(TEXTURE, x + 56, y + 36 + (14 - burnHeight), 176, 14 - burnHeight, 14, burnHeight);
            }
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        this.m_280072_(graphics, mouseX, mouseY);

        // The mouse is made relative to f_97735_ and f_97736_, and the hover box is inclusive on
        // all four sides, from x 146 to 152 and y 17 to 68, around the bar drawn at x 147 over
        // rows 18 to 67.
        int relX = mouseX - this.f_97735_;
        int relY = mouseY - this.f_97736_;

        if (relX >= 146 && relX <= 152 && relY >= 17 && relY <= 68) {
            // The capacity in the text is the fixed number 5000; it is not read from the menu.
            graphics.m_280557_(this.f_96547_, Component.m_237113_(this.f_97732_.getEnergy() + " / 5000 FE"), mouseX, mouseY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        String title = this.f_96539_.getString();
        // The title is centred as half the panel width minus half the measured width of the title
        // string.
        int xPos = (this.f_97726_ / 2) - (this.f_96547_.m_92895_(title) / 2);
        guiGraphics.m_280056_(this.f_96547_, title, xPos, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }
}
