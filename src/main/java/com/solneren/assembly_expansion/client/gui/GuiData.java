/*
 * Shared client-side drawing helpers and layout numbers for machine screens. It holds texture
 * paths, pixel offsets for the side tabs, an upgrade panel that slides out to the left and a
 * config panel that slides out to the right. It also draws hover tooltips for the energy bar and
 * the tab buttons and lays out the player-inventory slot grid. Callers pass the screen origin and
 * an animation progress in 0..1, and each panel method turns that progress into a revealed width
 * of up to 82 pixels. No state is kept: every method reads only its arguments and these constants.
 */
package com.solneren.assembly_expansion.client.gui;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.common.inventory.IScaledEnergy;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.NotNull;

public final class GuiData {
    private GuiData() {}
    public static final ResourceLocation CONFIG_BUTTON_TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/elements/buttons_and_panels/gui_config_button.png");
    public static final ResourceLocation CONFIG_PANEL_TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/elements/buttons_and_panels/gui_config_panel.png");
    public static final ResourceLocation REDSTONE_MODES_TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/elements/buttons_and_panels/gui_redstone_modes.png");
    public static final ResourceLocation UPGRADE_BUTTON_TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/elements/buttons_and_panels/gui_upgrade_button.png");
    public static final ResourceLocation UPGRADE_PANEL_TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/elements/buttons_and_panels/gui_upgrade_panel.png");
    public static final ResourceLocation ENERGY_LINE = new ResourceLocation("assembly_expansion", "textures/gui/elements/energy_line.png");
    public static final ResourceLocation FLUID_TANK_DIVISIONS = new ResourceLocation("assembly_expansion", "textures/gui/elements/fluid_tank_divisions.png");
    public static final ResourceLocation DISTILLATION_DIVISIONS = new ResourceLocation("assembly_expansion", "textures/gui/elements/distillation_divisions.png");
    public static final ResourceLocation ELECTROLYZER_DIVISIONS = new ResourceLocation("assembly_expansion", "textures/gui/elements/electrolyzer_divisions.png");


    /**
     * Vertical gap between the given y and the top of both side panels.
     */
    public static final int PANELS_OFFSET = 4;
    /**
     * Vertical position of both tab buttons below the screen top, used by the tooltip hit boxes.
     */
    public static final int UPGRADE_AND_CONFIG_BUTTONS_OFFSET = 88;
    /**
     * Side length of both square panels and their full slide distance; animation progress is
     * multiplied by it.
     */
    public static final int UPGRADE_AND_CONFIG_PANELS_WH = 82;
    public static final int ALL_CONFIG_BUTTONS_W = 25;
    public static final int ALL_CONFIG_BUTTONS_H = 26;
    /**
     * Top-left pixel of each side's mode arrow inside the config panel, in the same index order as
     * SIDE_NAMES and the side index passed to getSideMode.
     */
    public static final int[][] BUTTON_OFFSETS = {
            {32, 51}, {32, 13}, {32, 32}, {13, 51}, {13, 32}, {51, 32}
    };
    public static final String[] SIDE_NAMES = {
            "tooltip.assembly_expansion.side.down",
            "tooltip.assembly_expansion.side.up",
            "tooltip.assembly_expansion.side.front",
            "tooltip.assembly_expansion.side.behind",
            "tooltip.assembly_expansion.side.left",
            "tooltip.assembly_expansion.side.right"
    };

    public static void renderUpgradePanel(@NotNull GuiGraphics graphics, Font font, AbstractContainerMenu menu, int x, int y, float tabAnimationProgress, int upgradeSlotStart) {
        // At progress 0.5 this is (int)(82 * 0.5) = 41, so the panel's left edge sits 41 pixels
        // left of x; at 1.0 it sits at x - 82.
        int currentOffsetX = (int)(UPGRADE_AND_CONFIG_PANELS_WH * tabAnimationProgress);
        
        if (tabAnimationProgress > 0) {
            int panelX = x - currentOffsetX;
            graphics.m_280163_(GuiData.UPGRADE_PANEL_TEXTURE, panelX, y + PANELS_OFFSET,
                    0, 0, UPGRADE_AND_CONFIG_PANELS_WH, UPGRADE_AND_CONFIG_PANELS_WH,
                    UPGRADE_AND_CONFIG_PANELS_WH, UPGRADE_AND_CONFIG_PANELS_WH);
        }
        
        // Items are drawn here only while the tab is mid-slide; at exactly 1.0 this block is
        // skipped.
        if (tabAnimationProgress > 0 && tabAnimationProgress < 1.0F) {
            // Shifts items right by the part of the panel still hidden: 41 at progress 0.5 and 0
            // when fully open. Slot coordinates are therefore the fully open positions.
            int itemRenderOffset = UPGRADE_AND_CONFIG_PANELS_WH - currentOffsetX;
            int scissorX = x - currentOffsetX;
            int scissorY = y + PANELS_OFFSET;
            // Clips drawing to the revealed strip from x - currentOffsetX to x, so shifted items
            // outside it stay hidden; the call at the end of the block clears the clip.
            graphics.m_280588_(scissorX, scissorY, scissorX + currentOffsetX, scissorY + UPGRADE_AND_CONFIG_PANELS_WH);
            
            // The pose push and pop around the translation keep the shift from leaking into later
            // drawing.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(itemRenderOffset, 0, 0);
            
            // Reads four consecutive menu slots starting at upgradeSlotStart, so the menu must
            // hold at least upgradeSlotStart + 4 slots.
            for(int i = upgradeSlotStart; i < upgradeSlotStart + 4; i++) {
                Slot slot = menu.m_38853_(i);
                if (slot.m_6657_()) {
                    graphics.m_280480_(slot.m_7993_(), x + slot.f_40220_, y + slot.f_40221_);
                    graphics.m_280370_(font, slot.m_7993_(), x + slot.f_40220_, y + slot.f_40221_);
                }
            }
            
            graphics.m_280168_().m_85849_();
            graphics.m_280618_();
        }
    }

    public static void renderConfigPanel(@NotNull GuiGraphics graphics, ISideConfigMenu menu, int x, int y, float configAnimationProgress) {
        int currentConfigX = (int) ((UPGRADE_AND_CONFIG_PANELS_WH) * configAnimationProgress);
        // The panel hangs off the screen's right side, 176 pixels from x, which is the same edge
        // the config button tooltip uses.
        int panelX = x + 176;
        int panelY = y + PANELS_OFFSET;
        
        if (configAnimationProgress > 0) {
            graphics.m_280588_(panelX, panelY, panelX + currentConfigX, panelY + UPGRADE_AND_CONFIG_PANELS_WH);
            
            // Draws the panel shifted left by its hidden width so its right part appears first. At
            // progress 0.5 it spans panelX - 41 to panelX + 41, and the clip shows only the right
            // half.
            int animatedPanelX = panelX - (UPGRADE_AND_CONFIG_PANELS_WH - currentConfigX);
            
            graphics.m_280163_(GuiData.CONFIG_PANEL_TEXTURE, animatedPanelX, panelY,
                    0, 0, UPGRADE_AND_CONFIG_PANELS_WH, UPGRADE_AND_CONFIG_PANELS_WH,
                    UPGRADE_AND_CONFIG_PANELS_WH, UPGRADE_AND_CONFIG_PANELS_WH);
                                
            ResourceLocation configModesTexture = new ResourceLocation("assembly_expansion", "textures/gui/elements/buttons_and_panels/gui_config_mode.png");
            
            for (int i = 0; i < 6; i++) {
                int btnRelX = BUTTON_OFFSETS[i][0];
                int btnRelY = BUTTON_OFFSETS[i][1];
                int sideMode = menu.getSideMode(i);
                
                // Mode 0 draws no arrow. Mode 1 takes the top 18x18 frame of the 18x36 sheet, and
                // any other positive mode takes the bottom frame.
                if (sideMode > 0) {
                    int arrowX = animatedPanelX + btnRelX;
                    int arrowY = panelY + btnRelY;
                    int textureV = (sideMode == 1) ? 0 : 18;
                    
                    graphics.m_280163_(configModesTexture, arrowX, arrowY, 
                            0, textureV, 18, 18, 18, 36);
                 }
            }
            
            graphics.m_280618_();
        }
    }

    public static void renderEnergyTooltip(@NotNull GuiGraphics graphics, Font font, IScaledEnergy menu, int x, int y, int mouseX, int mouseY) {
        // Inclusive hit box of 7 by 52 pixels over the energy bar, from x+161 to x+167 and from
        // y+17 to y+68.
        if (mouseX >= x + 161 && mouseX <= x + 161 + 6 && mouseY >= y + 17 && mouseY <= y + 17 + 51) {
            // Builds a plain, untranslated line such as "5000 / 10000 FE".
            String energyText = menu.getEnergy() + " / " + menu.getMaxEnergy() + " FE";
            graphics.m_280666_(font, List.of(Component.m_237113_(energyText)), mouseX, mouseY);
        }
    }


    public static void renderButtonsTooltips(@NotNull GuiGraphics graphics, GuiConfigHelper.Holder configOpenHolder, Font font, int leftPos, int topPos, int mouseX, int mouseY, boolean isUpgradeTabOpen) {
        // The config button sits right of the screen from leftPos+176 to leftPos+201, and the
        // upgrade button sits left of it from leftPos-25 to leftPos. Both span topPos+88 to
        // topPos+114, with inclusive bounds.
        int configBtnMinX = leftPos + 176;
        int configBtnMaxX = configBtnMinX + ALL_CONFIG_BUTTONS_W;
        int btnMinY = topPos + UPGRADE_AND_CONFIG_BUTTONS_OFFSET;
        int configBtnMaxY = btnMinY + ALL_CONFIG_BUTTONS_H;
        
        int btnMinX = leftPos - ALL_CONFIG_BUTTONS_W;
        int btnMaxY = topPos + UPGRADE_AND_CONFIG_BUTTONS_OFFSET + ALL_CONFIG_BUTTONS_H;

        if (mouseX >= configBtnMinX && mouseX <= configBtnMaxX && mouseY >= btnMinY && mouseY <= configBtnMaxY) {
            // The open/close wording follows the shared holder's flag for the config tab and the
            // passed boolean for the upgrade tab.
            Component tooltipText = configOpenHolder.value 
                ? Component.m_237115_("tooltip.assembly_expansion.close_config_tab")
                : Component.m_237115_("tooltip.assembly_expansion.open_config_tab");
            graphics.m_280666_(font, List.of(tooltipText), mouseX, mouseY);
        }
        
        if (mouseX >= btnMinX && mouseX <= leftPos && mouseY >= btnMinY && mouseY <= btnMaxY) {
            Component tooltipText = isUpgradeTabOpen
                ? Component.m_237115_("tooltip.assembly_expansion.close_upgrade_tab")
                : Component.m_237115_("tooltip.assembly_expansion.open_upgrade_tab");
            graphics.m_280666_(font, List.of(tooltipText), mouseX, mouseY);
        }

    }
    /**
     * Hands 36 slots to the consumer in order: the three main rows first, then the hotbar.
     */
    public static void layoutPlayerInventory(Inventory playerInventory, int x, int y, Consumer<Slot> slotConsumer) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Index j + i*9 + 9 skips hotbar indices 0..8, so row 1, column 2 becomes index 20
                // at (x+36, y+18).
                slotConsumer.accept(new Slot(playerInventory, j + i * 9 + 9, x + j * 18, y + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            // The hotbar uses indices 0..8 and sits at y+58, 4 pixels below the 54-pixel main
            // grid.
            slotConsumer.accept(new Slot(playerInventory, i, x + i * 18, y + 58));
        }
    }
}
