/*
 * Client screen for the crusher menu. It draws the machine background, a progress arrow, an energy
 * bar and a redstone tab, plus two sliding side panels: upgrade slots on the left and side
 * configuration on the right. Each panel has a progress value from 0 to 1, and m_181908_ moves it
 * 0.1 per call toward its open or closed target. Rendering, slot hit tests and shift-click
 * filtering all read these values, so upgrade slots only respond once their panel is nearly
 * extended. The upgrade flag is toggled by its button, and the config flag lives in a holder
 * passed to the GuiConfigHelper and GuiData helpers.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.components.RedstoneButton;
import com.solneren.assembly_expansion.client.gui.components.RedstoneTabWidget;
import com.solneren.assembly_expansion.client.gui.components.UpgradeButton;
import com.solneren.assembly_expansion.common.inventory.CrusherMenu;
import com.solneren.assembly_expansion.common.inventory.IScaledEnergy;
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

public class CrusherScreen extends AbstractContainerScreen<CrusherMenu> {
    /**
     * The open state of the config panel is kept in a holder object rather than a plain boolean,
     * so the static helpers it is passed to get a reference to the same value that m_181908_ and
     * m_7286_ read.
     */
    private final GuiConfigHelper.Holder configOpenHolder = new GuiConfigHelper.Holder(false);
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("assembly_expansion", "textures/gui/crusher_gui.png");

    /**
     * Config tab handed to the click helper on every mouse click; it starts at ITEM and this class
     * never reassigns it.
     */
    private ConfigMode.ConfigType currentTab = ConfigMode.ConfigType.ITEM;

    // Кнопки
    private RedstoneButton redstoneButton;
    private UpgradeButton upgradeButton;

    // Состояние вкладки апгрейдов
    private boolean isUpgradeTabOpen = false;

    // --- АНИМАЦИИ ---
    private float configAnimationProgress = 0f;  // Прогресс анимации Config
    private float upgradeAnimationProgress = 0f; // Прогресс анимации Upgrade
    /**
     * Step per update call; at 0.1 a panel needs ten calls to go from fully closed to fully open,
     * or back.
     */
    private final float animationSpeed = 0.1f;

    public CrusherScreen(CrusherMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Вкладка сигнализатора
        int tabX = this.f_97735_ + 176;
        int tabY = this.f_97736_ + 115;
        RedstoneTabWidget tab = new RedstoneTabWidget(tabX, tabY);
        this.m_169394_(tab);

        // Кнопка сигнализатора
        this.redstoneButton = new RedstoneButton(tabX + 3, tabY + 4,
                this.f_97732_::getRedstoneMode,
                button -> AEPacketHandler.sendToServer(new PacketUpdateRedstone(this.f_97732_.getBlockEntityPos()))
        );
        this.m_142416_(this.redstoneButton);

        // Кнопка апгрейдов
        this.upgradeButton = new UpgradeButton(this.f_97735_ - GuiData.ALL_CONFIG_BUTTONS_W, this.f_97736_ + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET, GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H,
                () -> isUpgradeTabOpen,
                btn -> {
                    // Only the flag flips here; the sliding itself happens gradually in m_181908_.
                    this.isUpgradeTabOpen = !this.isUpgradeTabOpen;
                    // f_91072_ can be null, so the guard skips the call rather than failing. It
                    // forwards the menu's f_38840_ with id 0.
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

        // 1. Логика анимации Upgrade
        if (isUpgradeTabOpen) {
            if (upgradeAnimationProgress < 1.0f) {
                // Math.min clamps the result, so float rounding over repeated 0.1 steps can never
                // push the progress past 1.0.
                upgradeAnimationProgress = Math.min(1.0f, upgradeAnimationProgress + animationSpeed);
            }
        } else {
            if (upgradeAnimationProgress > 0.0f) {
                upgradeAnimationProgress = Math.max(0.0f, upgradeAnimationProgress - animationSpeed);
            }
        }

        // 2. Логика анимации Config
        if (configOpenHolder.value) {
            // Если вкладка ОТКРЫТА — увеличиваем прогресс до 1.0
            if (configAnimationProgress < 1.0f) {
                configAnimationProgress = Math.min(1.0f, configAnimationProgress + animationSpeed);
            }
        } else {
            // Если вкладка ЗАКРЫТА — уменьшаем прогресс до 0.0
            if (configAnimationProgress > 0.0f) {
                configAnimationProgress = Math.max(0.0f, configAnimationProgress - animationSpeed);
            }
        }

        // Передача состояния в Menu
        this.f_97732_.isUpgradeTabFullyOpen = (upgradeAnimationProgress >= 1.0f);
    }

    // --- МЕТОД ПРОВЕРКИ МЫШИ (Блокировка взаимодействия) ---
    @Override
    protected boolean m_6774_(int slotX, int slotY, int sizeX, int sizeY, double mouseX, double mouseY) {
        // Логика только для слотов модулей (X < 0)
        if (slotX < 0) {
            // Если анимация не завершена — КЛИК НЕВОЗМОЖЕН
            if (upgradeAnimationProgress < 0.95f) return false;

            // Расчет смещения (82 -> 0)
            int currentOffsetX = (int)(GuiData.UPGRADE_AND_CONFIG_PANELS_WH * upgradeAnimationProgress);
            int animatedX = slotX + (GuiData.UPGRADE_AND_CONFIG_PANELS_WH - currentOffsetX);

            return mouseX >= this.f_97735_ + animatedX && mouseX < this.f_97735_ + animatedX + sizeX &&
                    mouseY >= this.f_97736_ + slotY && mouseY < this.f_97736_ + slotY + sizeY;
        }
        // All other slots use the default rectangle test.
        return super.m_6774_(slotX, slotY, sizeX, sizeY, mouseX, mouseY);
    }

    // --- ЗАЩИТА ОТ SHIFT ---
    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        // Если Shift-клик (Quick Move), пока вкладка апгрейдов ещё открывается -> запрещаем
        if (clickType == ClickType.QUICK_MOVE && isUpgradeTabOpen && upgradeAnimationProgress < 0.95f) {
            return;
        }
        super.m_6597_(slot, slotId, mouseButton, clickType);
    }

    public float getUpgradeAnimationProgress() { return this.upgradeAnimationProgress; }
    public float getConfigAnimationProgress() { return this.configAnimationProgress; } // Геттер для лейблов

    @Override
    protected void m_7286_(@NotNull GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Рисуем панели модулей (СЛЕВА)
        GuiData.renderUpgradePanel(graphics, this.f_96547_, this.f_97732_, x, y, this.upgradeAnimationProgress, 4);

        // Рисуем панели конфига (СПРАВА)
        GuiData.renderConfigPanel(graphics, this.f_97732_, x, y, this.configAnimationProgress);

        // 3. Основная кнопка конфига
        // Рисуем справа. Она всегда на месте.
        int btnY = y + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET;
        // The button texture is 25 by 52 and stacks two 26-px-high states; a v offset of 26
        // selects the lower one.
        int vOffset = configOpenHolder.value ? 26 : 0; // Если вкладка открыта, берем нижнюю половину текстуры (y=26)

        // Drawn at x + 176, so it stays at the right edge regardless of either animation.
        graphics.m_280163_(GuiData.CONFIG_BUTTON_TEXTURE, x + 176, btnY, 0.0F, vOffset, GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H, 25, 52);

        // 4. Фон главного меню
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // 5. Прогресс-бар
        if (this.f_97732_.isCrafting()) {
            // The arrow is copied from u 176, v 14 and is 16 px high; its width is whatever
            // getScaledProgress returns.
            graphics.m_280218_(TEXTURE, x + 79, y + 35, 176, 14, this.f_97732_.getScaledProgress(), 16);
        }

        // 6. Энергия
        int scaledEnergy = this.f_97732_.getScaledEnergy(50);
        // Energy bar, 50 px high and filled bottom-up. With scaledEnergy 20, drawing starts 30 px
        // down at y + 48 and samples the texture from v 30, ending at y + 68.
        graphics.m_280163_(GuiData.ENERGY_LINE, this.f_97735_ + 162, this.f_97736_ + 18 + (50 - scaledEnergy), 0.0F, (50 - scaledEnergy), 5, scaledEnergy, 5, 50);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Order matters: the backdrop goes first, then super draws the container (m_7286_ and
        // slots), then m_280072_. The custom tooltips come last so they appear on top of
        // everything.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        this.m_280072_(graphics, mouseX, mouseY);

        GuiData.renderEnergyTooltip(graphics, this.f_96547_, this.f_97732_, this.f_97735_, this.f_97736_, mouseX, mouseY);

        // Тултип сигнализатора
        if (this.redstoneButton != null && this.redstoneButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(this.redstoneButton.getTooltipText()), mouseX, mouseY);
        }

        // Тултипы кнопок АПГРЕЙДОВ и КОНФИГА
        GuiData.renderButtonsTooltips(graphics, configOpenHolder, this.f_96547_, this.f_97735_, this.f_97736_, mouseX, mouseY, isUpgradeTabOpen);

        // --- ТУЛТИПЫ СТОРОН (КОНФИГ) ---
        GuiConfigHelper.renderSideModesTooltips(graphics, this, mouseX, mouseY, this.configAnimationProgress);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title is centered by taking half the image width minus half the text width.
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97726_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.f_97729_, 4210752, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }

    // --- ЛОГИКА КЛИКОВ ---
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // --- ЛОГИКА КОНФИГА ---
        // Получаем ориентацию блока из BlockState
        Direction facing = this.f_97732_.getBlockEntity().m_58900_().m_61143_(BlockStateProperties.f_61374_);

        // If the config helper consumes the click (returns true), slot handling is skipped.
        // Otherwise the click falls through to the default behaviour.
        if (GuiConfigHelper.handleMouseClick(
                mouseX, mouseY, button,
                this,
                configOpenHolder,
                configAnimationProgress,
                this.f_97732_.getBlockEntity().m_58899_(),
                facing,
                currentTab
        )) {
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }
}
