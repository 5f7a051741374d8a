/*
 * Draws what a clay bowl holds: a flat water surface that rises with the fluid amount, then a pile
 * of the item in slot 0. Each copy of the item is laid flat and twisted a little so the pile looks
 * loose. Both parts are read fresh from the block entity on every frame, and the renderer keeps no
 * state of its own. The water is drawn even when the slot is empty, and the items are drawn even
 * when there is no water.
 */
package com.solneren.assembly_expansion.client.render.block;

import com.solneren.assembly_expansion.common.blockEntity.ClayBowlBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ClayBowlRenderer implements BlockEntityRenderer<ClayBowlBlockEntity> {

    /**
     * The context is not used; the renderer has no fields to fill.
     */
    public ClayBowlRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(ClayBowlBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        
        // === 1. РЕНДЕР ВОДЫ ===
        int amount = blockEntity.getFluidAmount();
        
        // Heights are in block units, so the water surface moves between 1/16 and 4/16 of the
        // block.
        float minHeight = 0.0625f; // 1/16
        float maxHeight = 0.25f;   // 4/16
        float currentFluidHeight = minHeight;

        if (amount > 0) {
            TextureAtlasSprite sprite = Minecraft.m_91087_()
                    .m_91258_(InventoryMenu.f_39692_)
                    .apply(new ResourceLocation("minecraft", "block/water_still"));

            // The surface treats 1000 as full, so an amount of 500 gives 0.0625 + 0.5 * 0.1875 =
            // 0.15625.
            float ratio = (float) amount / 1000f;
            currentFluidHeight = minHeight + ratio * (maxHeight - minHeight);
            
            // At 1000 or more the surface is lowered by 0.005, so a full bowl sits at 0.245 rather
            // than exactly 4/16.
            if (amount >= 1000) currentFluidHeight -= 0.005f;

            // Координаты
            float minX = 3f / 16f;          
            float maxX = 13f / 16f;         
            float minZ = 3f / 16f;          
            float maxZ = 13f / 16f;         

            VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110466_());
            Matrix4f matrix = poseStack.m_85850_().m_252922_();

            // The sprite's full UV bounds are stretched once across the square, so the whole water
            // texture shows at any level.
            float u0 = sprite.m_118409_();
            float u1 = sprite.m_118410_();
            float v0 = sprite.m_118411_();
            float v1 = sprite.m_118412_();

            // Верхняя грань
            builder.m_252986_(matrix, minX, currentFluidHeight, minZ)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(u0, v0)
                    .m_86008_(combinedOverlay)
                    .m_85969_(combinedLight)
                    .m_5601_(0, 1, 0)
                    .m_5752_();

            builder.m_252986_(matrix, minX, currentFluidHeight, maxZ)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(u0, v1)
                    .m_86008_(combinedOverlay)
                    .m_85969_(combinedLight)
                    .m_5601_(0, 1, 0)
                    .m_5752_();

            builder.m_252986_(matrix, maxX, currentFluidHeight, maxZ)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(u1, v1)
                    .m_86008_(combinedOverlay)
                    .m_85969_(combinedLight)
                    .m_5601_(0, 1, 0)
                    .m_5752_();

            builder.m_252986_(matrix, maxX, currentFluidHeight, minZ)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(u1, v0)
                    .m_86008_(combinedOverlay)
                    .m_85969_(combinedLight)
                    .m_5601_(0, 1, 0)
                    .m_5752_();
        }

        // === 2. РЕНДЕР ЖИЖКИ ===
        ItemStack stack = blockEntity.getItemHandler().getStackInSlot(0);

        // An empty slot skips only the item pile.
        if (!stack.m_41619_()) {
            ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
            // One model is drawn for each item in the stack, so a count of 3 gives three layered
            // copies.
            int count = stack.m_41613_();

            float ITEM_SCALE = 0.5f;
            // Each layer sits 1/32 of a block above the previous one, and every copy is drawn at
            // half size.
            float STEP_HEIGHT = 1f / 32f;  
            
            // === НАСТРОЙКА СМЕЩЕНИЯ ===
            // Дополнительный сдвиг над дном чаши (1/16 = 0.0625)
            float EXTRA_Y_OFFSET = 1f / 16f; 
            
            // 0.0625 - базовая высота дна чаши (1/16)
            float BOWL_BOTTOM = 1f / 16f;

            for (int i = 0; i < count; i++) {
                // Each copy pushes and later pops the pose, so its moves start from the block
                // origin and do not add up across iterations.
                poseStack.m_85836_();

                // Y = Дно чаши + Доп. сдвиг + Высота стопки
                float yOffset = BOWL_BOTTOM + EXTRA_Y_OFFSET + (i * STEP_HEIGHT);

                poseStack.m_252880_(0.5f, yOffset, 0.5f);
                // Every copy gets the same 90° turn before any extra twist.
                poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));

                // The bottom copy keeps no twist; only the ones above it are rotated.
                if (i > 0) {
                    // Example: with a position component of 13 and i = 2, the angle is 50 + 3 =
                    // 53°. Because Java's % keeps the sign, negative components add between -9 and
                    // 0.
                    float angle = (i * 25f) + (blockEntity.m_58899_().m_123341_() % 10);
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(angle));
                }

                // The scale is applied after translating, so the offsets above stay in full block
                // units.
                poseStack.m_85841_(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);

                itemRenderer.m_269128_(
                        stack,
                        ItemDisplayContext.FIXED,
                        combinedLight,
                        combinedOverlay,
                        poseStack,
                        bufferSource,
                        blockEntity.m_58904_(),
                        0
                );

                poseStack.m_85849_();
            }
        }
    }
}
