/*
 * Runs the mechanical sinterer screen, which adds a sliding upgrade panel, a sliding
 * side-configuration panel and a redstone tab to the main panel. Buttons only flip open flags;
 * each client tick then moves two progress values toward those flags, and drawing, slot hit tests,
 * shift-clicks and config clicks read the progress values rather than the flags. As a result,
 * upgrade slots stay inert until that panel has slid almost fully out. configOpenHolder is the
 * open flag for the config panel that is shared with GuiConfigHelper and GuiData, and tooltips are
 * drawn after the slot contents.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.components.RedstoneButton;
import com.solneren.assembly_expansion.client.gui.components.RedstoneTabWidget;
import com.solneren.assembly_expansion.client.gui.components.UpgradeButton;
import com.solneren.assembly_expansion.common.inventory.MechanicalSintererMenu;
import com.solneren.assembly_expansion.network.AEPacketHandler;
import com.solneren.assembly_expansion.network.PacketUpdateRedstone;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.NotNull;

public class MechanicalSintererScreen extends AbstractContainerScreen<MechanicalSintererMenu> {
    /**
     * This boxed open flag is handed to GuiConfigHelper and GuiData, so they work on the same
     * object this screen reads in its tick and draw methods.
     */
    private final GuiConfigHelper.Holder configOpenHolder = new GuiConfigHelper.Holder(false);

    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/mechanical_sinterer_gui.png");
    /**
     * This is the tab passed to GuiConfigHelper.handleMouseClick; it starts at ITEM, and nothing
     * in this class changes it.
     */
    private ConfigMode.ConfigType currentTab = ConfigMode.ConfigType.ITEM;

    private RedstoneButton redstoneButton;
    private UpgradeButton upgradeButton;

    private boolean isUpgradeTabOpen = false;
    /**
     * Both progress values run from 0 (hidden) to 1 (fully out) and move by animationSpeed on each
     * tick.
     */
    private float configAnimationProgress = 0.0f;
    private float upgradeAnimationProgress = 0.0f;
    private final float animationSpeed = 0.1f;

    public MechanicalSintererScreen(MechanicalSintererMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The redstone tab is placed at x offset 176 and 115 pixels down, and its button is inset
        // by (3, 4) inside it.
        int tabX = this.f_97735_ + 176;
        int tabY = this.f_97736_ + 115;

        RedstoneTabWidget tab = new RedstoneTabWidget(tabX, tabY);
        this.m_169394_(tab);

        // The mode shown is read through the menu supplier each time; a press sends only the block
        // position in a PacketUpdateRedstone, not a chosen mode.
        this.redstoneButton = new RedstoneButton(tabX + 3, tabY + 4,
                this.f_97732_::getRedstoneMode,
                button -> AEPacketHandler.sendToServer(new PacketUpdateRedstone(this.f_97732_.getBlockEntityPos()))
        );
        this.m_142416_(redstoneButton);

        // The button sits just left of the panel, GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET down.
        // A press flips isUpgradeTabOpen, which the tick method then animates, and, when f_91072_
        // is present, calls m_105208_ with this menu's f_38840_ and 0.
        this.upgradeButton = new UpgradeButton(this.f_97735_ - GuiData.ALL_CONFIG_BUTTONS_W, this.f_97736_ + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET, GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H,
                () -> isUpgradeTabOpen,
                btn -> {
                    isUpgradeTabOpen = !isUpgradeTabOpen;
                    if (this.f_96541_.f_91072_ != null) {
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
                    }
                }
        );
        this.m_142416_(upgradeButton);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();

        // Each tick moves the progress by 0.1 toward the open state, clamped to [0, 1], so a full
        // slide takes about ten ticks; the config panel below follows configOpenHolder in the same
        // way.
        if (isUpgradeTabOpen && upgradeAnimationProgress < 1.0f) {
            upgradeAnimationProgress = Math.min(1.0f, upgradeAnimationProgress + animationSpeed);
        } else if (!isUpgradeTabOpen && upgradeAnimationProgress > 0.0f) {
            upgradeAnimationProgress = Math.max(0.0f, upgradeAnimationProgress - animationSpeed);
        }

        if (configOpenHolder.value && configAnimationProgress < 1.0f) {
            configAnimationProgress = Math.min(1.0f, configAnimationProgress + animationSpeed);
        } else if (!configOpenHolder.value && configAnimationProgress > 0.0f) {
            configAnimationProgress = Math.max(0.0f, configAnimationProgress - animationSpeed);
        }

        // The menu is told the upgrade panel is fully out only at 1.0, which the Math.min clamp
        // produces on the final step.
        this.f_97732_.isUpgradeTabFullyOpen = upgradeAnimationProgress >= 1.0f;
    }

    @Override
    protected boolean m_6774_(int slotX, int slotY, int sizeX, int sizeY, double mouseX, double mouseY) {
        // A negative slotX marks slots placed left of the main panel, in the upgrade panel. They
        // cannot be hit below progress 0.95, and their box is shifted right by the part of the
        // slide not yet done (UPGRADE_AND_CONFIG_PANELS_WH minus its progress share, truncated),
        // which is zero at progress 1.
        if (slotX < 0) {
            if (upgradeAnimationProgress < 0.95f) return false;
            int currentOffsetX = (int)(GuiData.UPGRADE_AND_CONFIG_PANELS_WH * upgradeAnimationProgress);
            int animatedX = slotX + (GuiData.UPGRADE_AND_CONFIG_PANELS_WH - currentOffsetX);
            return mouseX >= this.f_97735_ + animatedX && mouseX < this.f_97735_ + animatedX + sizeX &&
                    mouseY >= this.f_97736_ + slotY && mouseY < this.f_97736_ + slotY + sizeY;
        }
        return super.m_6774_(slotX, slotY, sizeX, sizeY, mouseX, mouseY);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        // Shift-clicks are dropped while the upgrade panel is still opening below 0.95, matching
        // the hit-test threshold; other click types, and clicks while the panel is closed or
        // closing, go through.
        if (clickType == ClickType.QUICK_MOVE && isUpgradeTabOpen && upgradeAnimationProgress < 0.95f) return;
        super.m_6597_(slot, slotId, mouseButton, clickType);
    }

    public float getUpgradeAnimationProgress() { return upgradeAnimationProgress; }
    public float getConfigAnimationProgress() { return configAnimationProgress; }

    @Override
    protected void m_7286_(@NotNull GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The panels and config button are drawn before the main texture, so the main texture
        // covers any part of them that overlaps its area; the value 4 is passed to
        // renderUpgradePanel as is.
        GuiData.renderUpgradePanel(graphics, this.f_96547_, this.f_97732_, x, y, upgradeAnimationProgress, 4);
        GuiData.renderConfigPanel(graphics, this.f_97732_, x, y, configAnimationProgress);

        int btnY = y + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET;
        // The config button sheet is 25 by 52 with two states stacked; v 26 selects the lower
        // state while configOpenHolder is set.
        int vOffset = configOpenHolder.value ? 26 : 0;
        graphics.m_280163_(GuiData.CONFIG_BUTTON_TEXTURE, x + 176, btnY, 0, vOffset, GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H, 25, 52);

        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        if (this.f_97732_.isCrafting()) {
            // The progress arrow is 16 pixels high, taken from u 176, with its width from
            // getScaledProgress, so it grows left to right.
            graphics.m_280218_(TEXTURE, x + 74, y + 37, 176, 0, this.f_97732_.getScaledProgress(), 16);
        }

        int scaledEnergy = this.f_97732_.getScaledEnergy(50);
        // This is the same bottom-aligned 50-pixel bar as in the generator, at x offset 162; 30
        // energy pixels draw texture rows 20 to 49 at y + 38.
        graphics.m_280163_(GuiData.ENERGY_LINE, x + 162, y + 18 + (50 - scaledEnergy), 0, 50 - scaledEnergy, 5, scaledEnergy, 5, 50);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        this.m_280072_(graphics, mouseX, mouseY);

        GuiData.renderEnergyTooltip(graphics, this.f_96547_, this.f_97732_, this.f_97735_, this.f_97736_, mouseX, mouseY);
        // redstoneButton is assigned only in m_7856_, so the null check covers a draw call made
        // before that has run.
        if (redstoneButton != null && redstoneButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(redstoneButton.getTooltipText()), mouseX, mouseY);
        }
        // The button and side-mode tooltips receive the same open flags and config progress that
        // drawing uses.
        GuiData.renderButtonsTooltips(graphics, configOpenHolder, this.f_96547_, this.f_97735_, this.f_97736_, mouseX, mouseY, isUpgradeTabOpen);
        GuiConfigHelper.renderSideModesTooltips(graphics, this, mouseX, mouseY, configAnimationProgress);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97726_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.f_97729_, 0x404040, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Facing is read from the f_61374_ property of the block entity's state on each click,
        // before GuiConfigHelper handles it.
        Direction facing = this.f_97732_.getBlockEntity().m_58900_().m_61143_(BlockStateProperties.f_61374_);

        // GuiConfigHelper gets the click first; when it returns true the click is consumed, and
        // super never sees it.
        if (GuiConfigHelper.handleMouseClick(mouseX, mouseY, button, this, configOpenHolder, configAnimationProgress,
                this.f_97732_.getBlockEntity().m_58899_(), facing, currentTab)) {
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }
}
