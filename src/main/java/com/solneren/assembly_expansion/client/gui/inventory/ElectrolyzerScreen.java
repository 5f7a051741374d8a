/*
 * Draws and runs the electrolyzer screen. It has the same redstone tab and upgrade toggle as the
 * furnace screen but no config panel. It paints the upgrade panel, the background, an energy bar
 * and three fluid tanks, and shows tooltips for the redstone button, each tank and the energy bar.
 * The tank contents are read straight from the block entity's tank capability for indices 0, 1 and
 * 2, both in renderSingleTank and in the hover tooltips. The upgrade progress moves toward
 * isUpgradeTabOpen in 0.1 steps per tick. That progress gates panel drawing, hover hits on slots
 * with a negative x and shift-clicks, and it sets the menu's isUpgradeTabFullyOpen flag.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.components.RedstoneButton;
import com.solneren.assembly_expansion.client.gui.components.RedstoneTabWidget;
import com.solneren.assembly_expansion.client.gui.components.UpgradeButton;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
import com.solneren.assembly_expansion.common.inventory.ElectrolyzerMenu;
import com.solneren.assembly_expansion.network.AEPacketHandler;
import com.solneren.assembly_expansion.network.PacketUpdateRedstone;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

public class ElectrolyzerScreen extends AbstractContainerScreen<ElectrolyzerMenu> {
    private RedstoneButton redstoneButton;
    private UpgradeButton upgradeButton;
    private boolean isUpgradeTabOpen = false;
    private float upgradeAnimationProgress = 0.0f;
    private final float animationSpeed = 0.1f;

    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/electrolyzer_gui.png");

    public ElectrolyzerScreen(ElectrolyzerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int tabX = this.f_97735_ + 176;
        int tabY = this.f_97736_ + 115;

        RedstoneTabWidget tab = new RedstoneTabWidget(tabX, tabY);
        this.m_169394_(tab);

        this.redstoneButton = new RedstoneButton(tabX + 3, tabY + 4,
                this.f_97732_::getRedstoneMode,
                button -> {
                    // Sends only the block position, and the button reads the current mode back
                    // through getRedstoneMode.
                    AEPacketHandler.sendToServer(new PacketUpdateRedstone(this.f_97732_.getBlockEntityPos()));
                }
        );
        this.m_142416_(this.redstoneButton);
        this.upgradeButton = new UpgradeButton(
                this.f_97735_ - GuiData.ALL_CONFIG_BUTTONS_W,
                this.f_97736_ + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET,
                GuiData.ALL_CONFIG_BUTTONS_W, GuiData.ALL_CONFIG_BUTTONS_H,
                () -> this.isUpgradeTabOpen,
                b -> {
                    // The flag flips locally first. The m_105208_ call with f_38840_ and 0 runs
                    // only when f_91072_ is non-null.
                    this.isUpgradeTabOpen = !this.isUpgradeTabOpen;
                    if (this.f_96541_.f_91072_ != null) {
                        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
                    }
                });
        this.m_142416_(this.upgradeButton);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();

        // Moves the progress one step toward the flag and clamps it, so it settles at exactly 0.0
        // or 1.0 and the fully-open check below can become true.
        if (this.isUpgradeTabOpen && this.upgradeAnimationProgress < 1.0f) {
            this.upgradeAnimationProgress = Math.min(1.0f, this.upgradeAnimationProgress + this.animationSpeed);
        } else if (!this.isUpgradeTabOpen && this.upgradeAnimationProgress > 0.0f) {
            this.upgradeAnimationProgress = Math.max(0.0f, this.upgradeAnimationProgress - this.animationSpeed);
        }
        this.f_97732_.isUpgradeTabFullyOpen = this.upgradeAnimationProgress >= 1.0f;
    }

    @Override
    protected boolean m_6774_(int slotX, int slotY, int sizeX, int sizeY, double mouseX, double mouseY) {
        // A negative slotX marks an upgrade panel slot. It cannot be hovered below 0.95 progress,
        // and above that it is tested shifted right by the part of the panel still hidden.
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
        // Shift-clicks are ignored only while the panel is opening and has not yet reached 0.95.
        if (clickType == ClickType.QUICK_MOVE && isUpgradeTabOpen && upgradeAnimationProgress < 0.95f) return;
        super.m_6597_(slot, slotId, mouseButton, clickType);
    }

    public float getUpgradeAnimationProgress() {
        return upgradeAnimationProgress;
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        // Resets the tint to white so the background is not coloured by a tint left over from
        // earlier drawing.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // The origin is computed here by centring the GUI size in f_96543_/f_96544_ rather than
        // read from f_97735_/f_97736_, and the tooltip code repeats the same formula.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // The panel is drawn before the background texture so the background is painted over it
        // where they overlap.
        GuiData.renderUpgradePanel(graphics, this.f_96547_, this.f_97732_, x, y, this.upgradeAnimationProgress, 4);
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        int scaledEnergy = this.f_97732_.getScaledEnergy(50);
        // Uses the furnace's bottom-anchored bar scheme at x+158, y+10. A scaledEnergy of 50 draws
        // the full 50 rows from texture row 0.
        graphics.m_280163_(GuiData.ENERGY_LINE, x + 158, y + 10 + (50 - scaledEnergy),
                0.0f, 50 - scaledEnergy, 5, scaledEnergy, 5, 50);

        // The tank index passed here is the capability index, and the three x positions match the
        // hover rectangles in the tooltip code.
        renderSingleTank(graphics, 0, x + 8, y + 13, 16, 45);
        renderSingleTank(graphics, 1, x + 80, y + 13, 16, 45);
        renderSingleTank(graphics, 2, x + 116, y + 13, 16, 45);

        // The division marks are drawn after the fluid so they appear on top of it.
        graphics.m_280163_(GuiData.ELECTROLYZER_DIVISIONS, x + 8, y + 13, 0.0f, 0.0f, 16, 45, 16, 45);
        graphics.m_280163_(GuiData.ELECTROLYZER_DIVISIONS, x + 80, y + 13, 0.0f, 0.0f, 16, 45, 16, 45);
        graphics.m_280163_(GuiData.ELECTROLYZER_DIVISIONS, x + 116, y + 13, 0.0f, 0.0f, 16, 45, 16, 45);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);

        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        if (redstoneButton != null && redstoneButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(redstoneButton.getTooltipText()), mouseX, mouseY);
        }

        // Each hover rectangle is 18x47, two pixels wider and taller than the 16x45 area the fluid
        // is drawn in.
        int[][] tanksCoords = {
                {x + 8, y + 13, 18, 47},
                {x + 80, y + 13, 18, 47},
                {x + 116, y + 13, 18, 47}
        };

        for (int i = 0; i < 3; i++) {
            int tX = tanksCoords[i][0];
            int tY = tanksCoords[i][1];
            int tW = tanksCoords[i][2];
            int tH = tanksCoords[i][3];

            if (mouseX >= tX && mouseX < tX + tW && mouseY >= tY && mouseY < tY + tH) {
                // If the capability is absent, ifPresent does nothing and no tooltip appears.
                this.f_97732_.getBlockEntity().getTankCapability(i).ifPresent(tank -> {
                    FluidStack fluidStack = tank.getFluidInTank(0);
                    List<Component> tooltip = new ArrayList<>();

                    if (fluidStack.isEmpty()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.empty"));
                    } else {
                        tooltip.add(Component.m_237115_(fluidStack.getFluid().getFluidType().getDescriptionId()));
                        // Shows the amount over the capacity of slot 0, for example "500 / 4000
                        // mB", in grey.
                        tooltip.add(Component.m_237113_(fluidStack.getAmount() + " / " + tank.getTankCapacity(0) + " mB")
                                .m_130940_(ChatFormatting.GRAY));
                    }

                    graphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
                });
            }
        }
        this.m_280072_(graphics, mouseX, mouseY);

        // The bounds are inclusive on both ends, so the hover area is 7 px wide (157 to 163) and
        // 52 px tall (9 to 60).
        if (mouseX >= x + 157 && mouseX <= x + 163 &&
                mouseY >= y + 9 && mouseY <= y + 60) {

            String energyText = this.f_97732_.getEnergy() + " / " + this.f_97732_.getMaxEnergy() + " FE";

            graphics.m_280666_(this.f_96547_,
                    List.of(Component.m_237113_(energyText)), mouseX, mouseY);
        }
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title is centred and raised 2 px above f_97729_, and no second label is drawn.
        graphics.m_280614_(this.f_96547_, this.f_96539_,
                this.f_97726_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2,
                this.f_97729_ - 2,
                0x404040,
                false);
    }

    /**
     * Draws one tank's fluid as 16 px tiles of its still sprite from the block atlas, tinted and
     * stacked upward from the tank bottom. Nothing is drawn when the capability is absent, the
     * tank is empty, or the scaled height truncates to zero.
     */
    protected void renderSingleTank(GuiGraphics guiGraphics, int tankIndex, int tankX, int tankY, int tankWidth, int tankMaxHeight) {
        ElectrolyzerBlockEntity blockEntity = this.f_97732_.getBlockEntity();

        blockEntity.getTankCapability(tankIndex).ifPresent(handler -> {
            FluidStack fluidStack = handler.getFluidInTank(0);
            int amount = fluidStack.getAmount();
            int capacity = handler.getTankCapacity(0);

            if (!fluidStack.isEmpty() && amount > 0) {
                // The height is scaled and truncated: 1000/4000 × 45 = 11.25 becomes 11. A
                // capacity of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE
                // and the cap cuts to tankMaxHeight.
                int fluidHeight = (int) (((float) amount / capacity) * tankMaxHeight);
                if (fluidHeight > tankMaxHeight) fluidHeight = tankMaxHeight;
                // This return exits only the lambda, so a tiny amount simply draws nothing.
                if (fluidHeight <= 0) return;

                Fluid fluid = fluidStack.getFluid();
                IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid);
                ResourceLocation fluidTexture = extensions.getStillTexture(fluidStack);
                // A fluid that reports no still texture falls back to the water sprite, so a
                // sprite is always looked up.
                if (fluidTexture == null) fluidTexture = new ResourceLocation("block/water_still");

                TextureAtlasSprite sprite = Minecraft.m_91087_()
                        .m_91258_(InventoryMenu.f_39692_)
                        .apply(fluidTexture);

                // Unpacks an ARGB int. For example, 0xFF8040C0 gives a = 1.0, r ≈ 0.50, g ≈ 0.25
                // and b ≈ 0.75. A colour whose top byte is zero yields alpha 0.
                int color = extensions.getTintColor(fluidStack);
                float r = ((color >> 16) & 0xFF) / 255.0f;
                float g = ((color >> 8) & 0xFF) / 255.0f;
                float b = (color & 0xFF) / 255.0f;
                float a = ((color >> 24) & 0xFF) / 255.0f;

                // The atlas is bound to texture unit 0, and blend is enabled so the tint's alpha
                // takes effect.
                RenderSystem.setShader(GameRenderer::m_172817_);
                RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_);
                RenderSystem.setShaderColor(r, g, b, a);
                RenderSystem.enableBlend();

                Tesselator tesselator = Tesselator.m_85913_();
                BufferBuilder bufferbuilder = tesselator.m_85915_();

                bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

                // Tiles are stacked upward from the tank bottom. For a 45 px tank with 20 px of
                // fluid, the first tile covers 16 rows (y+29 to y+45), and the next covers the
                // remaining 4 rows (y+25 to y+29).
                int renderStartY = tankY + tankMaxHeight;
                int renderTargetY = tankY + (tankMaxHeight - fluidHeight);

                // With a width of 16 this loop runs once, and a narrower last column would be
                // clipped by widthToDraw.
                for (int currentX = tankX; currentX < tankX + tankWidth; currentX += 16) {
                    int widthToDraw = Math.min(16, (tankX + tankWidth) - currentX);

                    for (int currentY = renderStartY; currentY > renderTargetY; currentY -= 16) {
                        int heightToDraw = Math.min(16, currentY - renderTargetY);
                        int drawAtY = currentY - heightToDraw;

                        // The sprite bounds are reread for each tile because uMax and vMin are
                        // changed below.
                        float uMin = sprite.m_118409_();
                        float uMax = sprite.m_118410_();
                        float vMin = sprite.m_118411_();
                        float vMax = sprite.m_118412_();

                        if (widthToDraw < 16) {
                            // A narrower tile keeps the left fraction of the sprite, so the
                            // texture is cropped rather than squashed.
                            uMax = uMin + (uMax - uMin) * (widthToDraw / 16.0f);
                        }

                        if (heightToDraw < 16) {
                            // A shorter tile is cropped from the top of the sprite. A 4 px tile
                            // cuts 12 rows, moving vMin 12/16 of the way toward vMax, so the
                            // tile's texture stays bottom-aligned.
                            int pixelsCutFromTop = 16 - heightToDraw;
                            vMin = vMin + (vMax - vMin) * (pixelsCutFromTop / 16.0f);
                        }

                        // Vertices pass through the current pose matrix so the fluid follows any
                        // transform applied to the GUI.
                        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();

                        // The four corners are emitted bottom-left, bottom-right, top-right, then
                        // top-left, and each carries the cropped UVs.
                        bufferbuilder.m_252986_(matrix, currentX, drawAtY + heightToDraw, 0).m_7421_(uMin, vMax).m_5752_();
                        bufferbuilder.m_252986_(matrix, currentX + widthToDraw, drawAtY + heightToDraw, 0).m_7421_(uMax, vMax).m_5752_();
                        bufferbuilder.m_252986_(matrix, currentX + widthToDraw, drawAtY, 0).m_7421_(uMax, vMin).m_5752_();
                        bufferbuilder.m_252986_(matrix, currentX, drawAtY, 0).m_7421_(uMin, vMin).m_5752_();
                    }
                }

                // The quads are submitted once after all tiles, then blend is disabled and the
                // colour reset so later GUI drawing is not tinted.
                tesselator.m_85914_();
                RenderSystem.disableBlend();
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        });
    }
}
