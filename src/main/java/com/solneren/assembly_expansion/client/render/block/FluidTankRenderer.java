/*
 * Renders the fluid inside a tank block as a box of six quads whose top rises with the tank's fill
 * fraction. The texture and tint come from the fluid's Forge client extensions, with water's still
 * texture as a fallback. The side quads use only the part of the sprite that matches the fluid
 * height, so the texture is cut off rather than squashed. Light is fixed at one packed value, so
 * the block's own light is not used. Nothing is drawn for an empty tank.
 */
package com.solneren.assembly_expansion.client.render.block;

import com.solneren.assembly_expansion.common.blockEntity.FluidTankBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.joml.Matrix4f;

public class FluidTankRenderer implements BlockEntityRenderer<FluidTankBlockEntity> {

    /**
     * The context is not used; all data comes from the block entity on each call.
     */
    public FluidTankRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(FluidTankBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        FluidTank tank = blockEntity.getFluidTank();
        FluidStack fluidStack = tank.getFluid();

        // Nothing is drawn if either the stack is empty or the amount is zero or below.
        if (fluidStack.isEmpty() || tank.getFluidAmount() <= 0) return;

        // 1. Параметры жидкости
        Fluid fluid = fluidStack.getFluid();
        IClientFluidTypeExtensions clientFluid = IClientFluidTypeExtensions.of(fluid);
        ResourceLocation texture = clientFluid.getStillTexture(fluidStack);
        // A one-argument ResourceLocation uses the default "minecraft" namespace, so this falls
        // back to vanilla still water.
        if (texture == null) texture = new ResourceLocation("block/water_still");

        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(texture);
        
        // Цвет
        int color = clientFluid.getTintColor(fluidStack);
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        // Alpha comes from the top byte, so a tint whose top byte is zero makes the fluid
        // invisible.
        float a = ((color >> 24) & 0xFF) / 255f;
        // Высота
        float pct = (float)tank.getFluidAmount() / tank.getCapacity();
        pct = Mth.m_14036_(pct, 0.0F, 1.0F);

        // === НАСТРОЙКИ РАЗМЕРОВ ===
        float minX = 0.188125f; 
        float maxX = 0.811875f; 
        
        float minZ = 0.188125f; 
        float maxZ = 0.811875f;
        
        // ВЫСОТА ДНА ===
        float minY = 0.063125f;
        
        // ВЫСОТА МАКСИМУМА (для 100% бака) ===
        float maxBlockY = 0.936875f;
        
        // Текущая высота (интерполяция от дна к макс. уровню)
        float currentHeight = minY + pct * (maxBlockY - minY);

        // 2. Рендеринг
        VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110466_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // UV координаты
        float u0 = sprite.m_118409_();
        float u1 = sprite.m_118410_();
        float v0 = sprite.m_118411_();
        float v1 = sprite.m_118412_();
        
        // The sides start at v1 at the bottom and climb by pct of the sprite's height; at pct 0.5,
        // vSide0 is halfway up, so only the lower half of the texture shows.
        float vHeight = v1 - v0;
        float vSide0 = v1 - vHeight * pct;

        // Используем полный свет
        int light = 15728880;

        // === ТОП (Верхняя крышка) ===
        builder.m_252986_(matrix, minX, currentHeight, minZ).m_85950_(r, g, b, a).m_7421_(u0, v0).m_85969_(light).m_5601_(0, 1, 0).m_5752_();
        builder.m_252986_(matrix, minX, currentHeight, maxZ).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5601_(0, 1, 0).m_5752_();
        builder.m_252986_(matrix, maxX, currentHeight, maxZ).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5601_(0, 1, 0).m_5752_();
        builder.m_252986_(matrix, maxX, currentHeight, minZ).m_85950_(r, g, b, a).m_7421_(u1, v0).m_85969_(light).m_5601_(0, 1, 0).m_5752_();

        // === БОК: Z- (Север/Передняя сторона) ===
        builder.m_252986_(matrix, minX, minY, minZ).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5601_(0, 0, -1).m_5752_();
        builder.m_252986_(matrix, minX, currentHeight, minZ).m_85950_(r, g, b, a).m_7421_(u0, vSide0).m_85969_(light).m_5601_(0, 0, -1).m_5752_();
        builder.m_252986_(matrix, maxX, currentHeight, minZ).m_85950_(r, g, b, a).m_7421_(u1, vSide0).m_85969_(light).m_5601_(0, 0, -1).m_5752_();
        builder.m_252986_(matrix, maxX, minY, minZ).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5601_(0, 0, -1).m_5752_();

        // === БОК: Z+ (Юг/Задняя сторона) ===
        builder.m_252986_(matrix, maxX, minY, maxZ).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5601_(0, 0, 1).m_5752_();
        builder.m_252986_(matrix, maxX, currentHeight, maxZ).m_85950_(r, g, b, a).m_7421_(u0, vSide0).m_85969_(light).m_5601_(0, 0, 1).m_5752_();
        builder.m_252986_(matrix, minX, currentHeight, maxZ).m_85950_(r, g, b, a).m_7421_(u1, vSide0).m_85969_(light).m_5601_(0, 0, 1).m_5752_();
        builder.m_252986_(matrix, minX, minY, maxZ).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5601_(0, 0, 1).m_5752_();

        // === БОК: X- (Запад/Левая сторона) ===
        builder.m_252986_(matrix, minX, minY, maxZ).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5601_(-1, 0, 0).m_5752_();
        builder.m_252986_(matrix, minX, currentHeight, maxZ).m_85950_(r, g, b, a).m_7421_(u0, vSide0).m_85969_(light).m_5601_(-1, 0, 0).m_5752_();
        builder.m_252986_(matrix, minX, currentHeight, minZ).m_85950_(r, g, b, a).m_7421_(u1, vSide0).m_85969_(light).m_5601_(-1, 0, 0).m_5752_();
        builder.m_252986_(matrix, minX, minY, minZ).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5601_(-1, 0, 0).m_5752_();

        // === БОК: X+ (Восток/Правая сторона) ===
        builder.m_252986_(matrix, maxX, minY, minZ).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5601_(1, 0, 0).m_5752_();
        builder.m_252986_(matrix, maxX, currentHeight, minZ).m_85950_(r, g, b, a).m_7421_(u0, vSide0).m_85969_(light).m_5601_(1, 0, 0).m_5752_();
        builder.m_252986_(matrix, maxX, currentHeight, maxZ).m_85950_(r, g, b, a).m_7421_(u1, vSide0).m_85969_(light).m_5601_(1, 0, 0).m_5752_();
        builder.m_252986_(matrix, maxX, minY, maxZ).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5601_(1, 0, 0).m_5752_();

        // === НИЗ (Дно бака) ===
        builder.m_252986_(matrix, minX, minY, maxZ).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5601_(0, -1, 0).m_5752_();
        builder.m_252986_(matrix, minX, minY, minZ).m_85950_(r, g, b, a).m_7421_(u0, v0).m_85969_(light).m_5601_(0, -1, 0).m_5752_();
        builder.m_252986_(matrix, maxX, minY, minZ).m_85950_(r, g, b, a).m_7421_(u1, v0).m_85969_(light).m_5601_(0, -1, 0).m_5752_();
        builder.m_252986_(matrix, maxX, minY, maxZ).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5601_(0, -1, 0).m_5752_();
    }
}
