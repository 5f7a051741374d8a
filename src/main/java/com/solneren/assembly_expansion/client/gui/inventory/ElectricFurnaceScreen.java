/*
 * Draws and runs the electric furnace screen. It adds a redstone mode tab with its button and a
 * toggle for an upgrade panel, and paints the slide-out upgrade and config panels, the furnace
 * background, the progress arrow and the energy bar. Two open flags, isUpgradeTabOpen and
 * configOpenHolder.value, change on clicks. Each tick the two animation progress values move
 * toward those flags, and the progress values control panel drawing, slot hover hits and
 * shift-clicks. Mouse clicks go to GuiConfigHelper first and reach the parent only when it
 * declines them.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.components.RedstoneButton;
import com.solneren.assembly_expansion.client.gui.components.RedstoneTabWidget;
import com.solneren.assembly_expansion.client.gui.components.UpgradeButton;
import com.solneren.assembly_expansion.common.inventory.ElectricFurnaceMenu;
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

public class ElectricFurnaceScreen extends AbstractContainerScreen<ElectricFurnaceMenu> {
    /**
     * A mutable holder rather than a plain boolean, so that GuiConfigHelper and GuiData receive
     * the same object whose value m_7286_ and m_181908_ read.
     */
    private final GuiConfigHelper.Holder configOpenHolder = new GuiConfigHelper.Holder(false);
    /**
     * Never reassigned in this class, so handleMouseClick always receives ITEM.
     */
    private ConfigMode.ConfigType currentTab = ConfigMode.ConfigType.ITEM;
    private RedstoneButton redstoneButton;
    private UpgradeButton upgradeButton;
    private boolean isUpgradeTabOpen = false;

    /**
     * Both progress values stay clamped to 0..1, and a step of 0.1 per tick makes a full slide
     * take ten ticks.
     */
    private float configAnimationProgress = 0.0f;
    private float upgradeAnimationProgress = 0.0f;
    private final float animationSpeed = 0.1f;

    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/electric_furnace.png");

    public ElectricFurnaceScreen(ElectricFurnaceMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The redstone tab sits 176 px right of f_97735_ and 115 px below f_97736_, and its button
        // is inset 3 px right and 4 px down inside it.
        int tabX = this.f_97735_ + 176;
        int tabY = this.f_97736_ + 115;

        RedstoneTabWidget tab = new RedstoneTabWidget(tabX, tabY);
        this.m_169394_(tab);

        // Добавляем саму кнопку
        this.redstoneButton = new RedstoneButton(tabX + 3, tabY + 4,
                this.f_97732_::getRedstoneMode,
                button -> {
                    // Only the block position is sent. The button reads the mode through the
                    // getRedstoneMode supplier whenever it needs it, so the screen keeps no copy
                    // of the mode.
                    AEPacketHandler.sendToServer(new PacketUpdateRedstone(this.f_97732_.getBlockEntityPos()));
                }
        );
        this.m_142416_(this.redstoneButton);
        // The upgrade button sits flush against the left edge, exactly its own width left of
        // f_97735_.
        this.upgradeButton = new UpgradeButton(
                this.f_97735_ - GuiData.ALL_CONFIG_BUTTONS_W,
                this.f_97736_ + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET,
                GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H,
                () -> this.isUpgradeTabOpen,
                b -> {
                    // The local flag flips first. The m_105208_ call with f_38840_ and 0 only runs
                    // when f_91072_ is non-null, so the panel can still toggle without that call.
                    this.isUpgradeTabOpen = !this.isUpgradeTabOpen;
                    if (this.f_96541_.f_91072_ != null) {
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
                    }
                });
        this.m_142416_(this.upgradeButton);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The side panels are drawn before the main texture, so the background is painted over
        // them wherever they overlap.
        GuiData.renderUpgradePanel(graphics, this.f_96547_, this.f_97732_, x, y, this.upgradeAnimationProgress, 3);

        GuiData.renderConfigPanel(graphics, this.f_97732_, x, y, this.configAnimationProgress);

        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        int btnY = y + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET;
        // The config button sheet is 25x52 and holds two frames 26 rows tall, so a v offset of 26
        // selects the lower frame while the config panel is open.
        int vOffset = configOpenHolder.value ? 26 : 0;
        graphics.m_280163_(GuiData.CONFIG_BUTTON_TEXTURE, x + 176, btnY, 0.0f, vOffset, GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H, 25, 52);

        if (this.f_97732_.isCrafting()) {
            // The arrow's width comes from getScaledProgress and is cut from u=176 of the same
            // texture at a fixed height of 16.
            graphics.m_280218_(TEXTURE, x + 79, y + 34, 176, 0, this.f_97732_.getScaledProgress(), 16);
        }

        // The bar fills from the bottom. With scaledEnergy 20 it starts at y+18+30, draws 20 rows
        // and samples texture rows 30 to 49, so the image stays anchored at the bottom.
        int scaledEnergy = this.f_97732_.getScaledEnergy(50);
        graphics.m_280163_(GuiData.ENERGY_LINE, x + 162, y + 18 + (50 - scaledEnergy),
                0.0f, 50 - scaledEnergy, 5, scaledEnergy, 5, 50);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        this.m_280072_(graphics, mouseX, mouseY);

        // The tooltips come after super and m_280072_, so they are painted over the slots and
        // widgets.
        GuiData.renderEnergyTooltip(graphics, this.f_96547_, this.f_97732_, this.f_97735_, this.f_97736_, mouseX, mouseY);

        if (redstoneButton != null && redstoneButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(redstoneButton.getTooltipText()), mouseX, mouseY);
        }

        GuiData.renderButtonsTooltips(graphics, configOpenHolder, this.f_96547_, this.f_97735_, this.f_97736_, mouseX, mouseY, isUpgradeTabOpen);
        GuiConfigHelper.renderSideModesTooltips(graphics, this, mouseX, mouseY, configAnimationProgress);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        String title = this.f_96539_.getString();
        // Centres the title. For a width of 176 and text 60 px wide, xPos is 88 - 30 = 58.
        int xPos = (this.f_97726_ / 2) - (this.f_96547_.m_92895_(title) / 2);
        guiGraphics.m_280056_(this.f_96547_, title, xPos, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();

        // Each tick moves the progress one step toward the current flag, and min/max stop it at
        // exactly 1.0 or 0.0.
        if (this.isUpgradeTabOpen && this.upgradeAnimationProgress < 1.0f) {
            this.upgradeAnimationProgress = Math.min(1.0f, this.upgradeAnimationProgress + animationSpeed);
        } else if (!this.isUpgradeTabOpen && this.upgradeAnimationProgress > 0.0f) {
            this.upgradeAnimationProgress = Math.max(0.0f, this.upgradeAnimationProgress - animationSpeed);
        }

        if (this.configOpenHolder.value && this.configAnimationProgress < 1.0f) {
            this.configAnimationProgress = Math.min(1.0f, this.configAnimationProgress + animationSpeed);
        } else if (!this.configOpenHolder.value && this.configAnimationProgress > 0.0f) {
            this.configAnimationProgress = Math.max(0.0f, this.configAnimationProgress - animationSpeed);
        }

        // Written after the update, so it becomes true only once the clamp has reached exactly
        // 1.0.
        this.f_97732_.isUpgradeTabFullyOpen = this.upgradeAnimationProgress >= 1.0f;
    }

    @Override
    protected boolean m_6774_(int slotX, int slotY, int sizeX, int sizeY, double mouseX, double mouseY) {
        // A negative slotX marks a slot placed left of the GUI, in the upgrade panel. Such slots
        // cannot be hovered below 0.95 progress. Above that, the test shifts right by the part of
        // the panel still hidden, which is zero at full progress.
        if (slotX < 0) {
            if (this.upgradeAnimationProgress < 0.95f) return false;
            int currentOffsetX = (int)(GuiData.UPGRADE_AND_CONFIG_PANELS_WH * this.upgradeAnimationProgress);
            int animatedX = slotX + (GuiData.UPGRADE_AND_CONFIG_PANELS_WH - currentOffsetX);
            return mouseX >= this.f_97735_ + animatedX && mouseX < this.f_97735_ + animatedX + sizeX &&
                    mouseY >= this.f_97736_ + slotY && mouseY < this.f_97736_ + slotY + sizeY;
        }
        return super.m_6774_(slotX, slotY, sizeX, sizeY, mouseX, mouseY);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        // Shift-clicks are dropped only while the tab is opening and below 0.95 progress. While it
        // is closing the flag is false, so they pass through.
        if (clickType == ClickType.QUICK_MOVE && this.isUpgradeTabOpen && this.upgradeAnimationProgress < 0.95f) return;
        super.m_6597_(slot, slotId, mouseButton, clickType);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        Direction facing = this.f_97732_.getBlockEntity().m_58900_().m_61143_(BlockStateProperties.f_61374_);
        // The facing comes from the block state's f_61374_ property. A true result consumes the
        // click, so the parent never sees it.
        if (GuiConfigHelper.handleMouseClick(mouseX, mouseY, button, this, configOpenHolder, configAnimationProgress,
                this.f_97732_.getBlockEntity().m_58899_(), facing, currentTab)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    public float getUpgradeAnimationProgress() {
        return upgradeAnimationProgress;
    }

    public float getConfigAnimationProgress() {
        return configAnimationProgress;
    }
}
