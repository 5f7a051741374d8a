/*
 * Client screen for the distillation column menu. It draws the background, a progress arrow, an
 * energy bar and five fluid tanks, and shows tooltips for tank contents and stored energy. Both
 * m_7286_ and m_88315_ compute the same centered origin from the screen and image sizes, then
 * place everything at fixed pixel offsets from it. Tank fill is drawn by renderSingleTank, which
 * reads each tank through the block entity's per-index fluid capability and tiles the fluid's
 * still sprite from the block atlas, tinted with the fluid's color. The tooltip loop queries the
 * same capabilities for fluid names and amounts.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationColumnBlockEntity;
import com.solneren.assembly_expansion.common.inventory.DistillationColumnMenu;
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
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

public class DistillationColumnScreen extends AbstractContainerScreen<DistillationColumnMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("assembly_expansion", "textures/gui/distillation_column_gui.png");

    public DistillationColumnScreen(DistillationColumnMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
       // The tint is reset to opaque white first, so any shader color left over from earlier
       // drawing does not tint the background.
       RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Centered origin: for example, a 400-px-wide window with a 176-px-wide image gives x =
        // (400 - 176) / 2 = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // --- 1. ОТРИСОВКА ФОНА GUI ---
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        // --- 2. Прогресс крафта ---
        if (this.f_97732_.isCrafting()) {
            // The arrow comes from u 176, v 0, and its width grows with getScaledProgress.
            graphics.m_280218_(TEXTURE, x + 46, y + 38, 176, 0, this.f_97732_.getScaledProgress(), 16);
        }

        // --- 3. Энергия ---
        int scaledEnergy = this.f_97732_.getScaledEnergy(50);
        // Energy column, 50 px high and filled bottom-up. With scaledEnergy 20, drawing starts at
        // y + 48, samples from v 30 and ends at y + 68.
        graphics.m_280163_(
                GuiData.ENERGY_LINE,
                x + 164,
                y + 18 + (50 - scaledEnergy),
                0.0F,
                (50 - scaledEnergy),
                5,
                scaledEnergy,
                5,
                50
        );

        // --- 4. ЦИСТЕРНЫ (5 штук) ---
        renderSingleTank(graphics, 0, x + 26, y + 25, 16, 37);
        renderSingleTank(graphics, 1, x + 76, y + 25, 16, 37);
        renderSingleTank(graphics, 2, x + 98, y + 25, 16, 37);
        renderSingleTank(graphics, 3, x + 120, y + 25, 16, 37);
        renderSingleTank(graphics, 4, x + 142, y + 25, 16, 37);

        // Деления поверх жидкости
        graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS, x + 26, y + 25, 0.0F, 0.0F, 16, 37, 16, 37);
        graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS, x + 76, y + 25, 0.0F, 0.0F, 16, 37, 16, 37);
        graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS, x + 98, y + 25, 0.0F, 0.0F, 16, 37, 16, 37);
        graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS, x + 120, y + 25, 0.0F, 0.0F, 16, 37, 16, 37);
        graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS, x + 142, y + 25, 0.0F, 0.0F, 16, 37, 16, 37);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);

        // Recomputes the same centered origin as m_7286_.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // === 2. Обработка тултипов цистерн ===

        // Массив границ цистерн (x, y, width, height)
        int[][] tanksCoords = {
                {x + 25, y + 24, 18, 39},
                {x + 75, y + 24, 18, 39},
                {x + 97, y + 24, 18, 39},
                {x + 119, y + 24, 18, 39},
                {x + 141, y + 24, 18, 39}
        };

        // Проверяем наведение на каждую цистерну
        for (int i = 0; i < 5; i++) {
            int tX = tanksCoords[i][0];
            int tY = tanksCoords[i][1];
            int tW = tanksCoords[i][2];
            int tH = tanksCoords[i][3];

            // Half-open bounds: the left and top edges count, the right and bottom edges do not.
            if (mouseX >= tX && mouseX < tX + tW && mouseY >= tY && mouseY < tY + tH) {
                // If the capability is absent, ifPresent does nothing and no tooltip is shown for
                // that tank.
                LazyOptional<IFluidHandler> handler = this.f_97732_.getBlockEntity().getTankCapability(i);

                handler.ifPresent(tank -> {
                    // Only slot 0 of each handler is read, both for the fluid and for its
                    // capacity.
                    FluidStack fluidStack = tank.getFluidInTank(0);

                    List<Component> tooltip = new ArrayList<>();

                    if (fluidStack.isEmpty()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.empty"));
                    } else {
                        // Получаем локализованное имя жидкости через FluidType
                        tooltip.add(Component.m_237115_(fluidStack.getFluid().getFluidType().getDescriptionId() ));

                        // Добавляем информацию об объеме (серым цветом)
                        tooltip.add(Component.m_237113_(fluidStack.getAmount() + " / " + tank.getTankCapacity(0) + " mB").m_130940_(ChatFormatting.GRAY));
                    }

                    graphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
                });
            }
        }

        // === 3. Тултип для Энергии ===
        this.m_280072_(graphics, mouseX, mouseY);
        // Inclusive bounds covering x + 163..169 and y + 17..68: one pixel wider than the 5-px bar
        // on each side.
        if (mouseX >= x + 163 && mouseX <= x + 169 && mouseY >= y + 17 && mouseY <= y + 68) {
            String energyText = this.f_97732_.getEnergy() + " / " + this.f_97732_.getMaxEnergy() + " FE";
            graphics.m_280666_(this.f_96547_, List.of(Component.m_237113_(energyText)), mouseX, mouseY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97726_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.f_97729_, 4210752, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }

    /**
     * Fills one tank from the bottom up with its fluid's sprite. It returns without drawing if the
     * capability is missing, the tank is empty, or the computed height rounds down to 0. Otherwise
     * it sets shader, atlas and tint, queues 16-px tiles into one quad batch, draws it, and
     * restores blend and color.
     */
    protected void renderSingleTank(GuiGraphics guiGraphics, int tankIndex, int tankX, int tankY, int tankWidth, int tankMaxHeight) {
        DistillationColumnBlockEntity baseBE = this.f_97732_.getBlockEntity();

        baseBE.getTankCapability(tankIndex).ifPresent(handler -> {
            FluidStack fluidStack = handler.getFluidInTank(0);
            int amount = fluidStack.getAmount();
            int capacity = handler.getTankCapacity(0);

            if (fluidStack.isEmpty() || amount <= 0) return;

            // 1. Расчет высоты жидкости
            int fluidHeight = (int) (((float) amount / capacity) * tankMaxHeight);
            // Clamps the height when the amount exceeds the capacity.
            if (fluidHeight > tankMaxHeight) fluidHeight = tankMaxHeight;
            // Very small amounts round to 0, for example 10 of 1000 mB gives (int)0.37 = 0, and
            // nothing is drawn.
            if (fluidHeight <= 0) return;

            // 2. Получаем спрайт и цвет
            Fluid fluid = fluidStack.getFluid();
            IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid);

            // Получаем текстуру (Still)
            ResourceLocation fluidTexture = extensions.getStillTexture(fluidStack);
            // Falls back to the water still texture when the fluid reports none.
            if (fluidTexture == null) {
                // Если текстуры нет, берем текстуру воды
                fluidTexture = new ResourceLocation("block/water_still");
            }

            // The sprite is looked up in the block atlas; this matches the texture bound below.
            TextureAtlasSprite sprite = Minecraft.m_91087_()
                    .m_91258_(InventoryMenu.f_39692_)
                    .apply(fluidTexture);

            int color = extensions.getTintColor(fluidStack);
            // The tint is unpacked as ARGB, one byte per channel, each divided by 255.
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;
            // Alpha comes from the top byte, so the tint's own transparency is applied to the
            // fluid.
            float alpha = ((color >> 24) & 0xFF) / 255.0f; // Обычно берется из цвета

            // 3. Настройка рендеринга
            RenderSystem.setShader(GameRenderer::m_172817_ );
            RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_); // Используем атлас блоков
            RenderSystem.setShaderColor(r, g, b, alpha); // Красим!
            RenderSystem.enableBlend();

            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder bufferbuilder = tesselator.m_85915_();

            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

            // 4. Цикл отрисовки (заполнение текстурой)
            int renderStartY = tankY + tankMaxHeight;
            int renderTargetY = tankY + (tankMaxHeight - fluidHeight);

            // Перебираем плитки по X (ширина)
            for (int currentX = tankX; currentX < tankX + tankWidth; currentX += 16) {
                int widthToDraw = Math.min(16, (tankX + tankWidth) - currentX);

                // Перебираем плитки по Y (высота), снизу вверх
                for (int currentY = renderStartY; currentY > renderTargetY; currentY -= 16) {
                    // With an 18-px fill, the first tile draws 16 px at the bottom. The next
                    // starts 16 px higher and draws only 2 px.
                    int heightToDraw = Math.min(16, currentY - renderTargetY);
                    int drawAtY = currentY - heightToDraw;

                    // Рассчитываем UV координаты с учетом обрезки
                    float uMin = sprite.m_118409_();
                    float uMax = sprite.m_118410_();
                    float vMin = sprite.m_118411_();
                    float vMax = sprite.m_118412_();

                    // Если рисуем не полную плитку (края), обрезаем текстуру
                    if (widthToDraw < 16) {
                        // A narrow tile keeps only the left fraction of the sprite's U range, so
                        // the texture is cropped rather than squashed.
                        uMax = uMin + (uMax - uMin) * ((float) widthToDraw / 16f);
                    }
                    if (heightToDraw < 16) {
                        int pixelsCutFromTop = 16 - heightToDraw;
                        // For a short top tile, the cut is taken off the sprite's top. In the 2-px
                        // case, vMin moves 14/16 of the way down, so the sprite's bottom rows fill
                        // the strip.
                        vMin = vMin + (vMax - vMin) * ((float) pixelsCutFromTop / 16f);
                    }

                    // Координаты 4 вершин квадрата: левый нижний, правый нижний, правый верхний, левый верхний

                    // Матрица позиции
                    Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();

                    // Рисуем квад

                    // Левый нижний
                    bufferbuilder.m_252986_(matrix, currentX, drawAtY + heightToDraw, 0).m_7421_(uMin, vMax).m_5752_();
                    // Правый нижний
                    bufferbuilder.m_252986_(matrix, currentX + widthToDraw, drawAtY + heightToDraw, 0).m_7421_(uMax, vMax).m_5752_();
                    // Правый верхний
                    bufferbuilder.m_252986_(matrix, currentX + widthToDraw, drawAtY, 0).m_7421_(uMax, vMin).m_5752_();
                    // Левый верхний
                    bufferbuilder.m_252986_(matrix, currentX, drawAtY, 0).m_7421_(uMin, vMin).m_5752_();
                }
            }

            // Draws every quad queued since the batch began in one submission.
            tesselator.m_85914_();

            // Сбрасываем настройки цвета, чтобы не сломать рендер других элементов
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        });
    }
}
