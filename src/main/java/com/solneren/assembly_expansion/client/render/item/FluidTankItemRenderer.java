/*
 * Draws the fluid tank item in two passes. The first draws the tank block's baked model through
 * the item renderer. The second runs only if the stack's BlockEntityTag holds a non-empty fluid,
 * and draws a translucent, tinted box of that fluid whose height grows with the stored amount.
 * renderFluidCube turns the fluid into a sprite, a colour and box bounds, and buildVertex sends
 * each corner through the current pose matrix. Each pass pushes and pops its own pose, so the
 * caller's pose stack ends as it started.
 */
package com.solneren.assembly_expansion.client.render.item;

import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.joml.Matrix4f;

public class FluidTankItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Built when the class is first loaded, which runs the constructor's Minecraft.m_91087_()
     * lookups at that moment.
     */
    public static final FluidTankItemRenderer INSTANCE = new FluidTankItemRenderer();

    public FluidTankItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
                          MultiBufferSource buffer, int combinedLight, int combinedOverlay) {

        BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();
        BlockState blockState = AEMachineBlocks.FLUID_TANK.get().m_49966_();
        // This one baked model serves both passes: it draws the tank body and also supplies the
        // display transform for the fluid box.
        BakedModel blockModel = blockRenderer.m_110910_(blockState);

        // Both passes start from the same half-block offset, and take the same display transform
        // mirrored for a left hand, so the fluid box lines up with the tank model.
        boolean leftHand = transformType == ItemDisplayContext.FIRST_PERSON_LEFT_HAND ||
                transformType == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        poseStack.m_85836_();
        poseStack.m_252880_(0.5f, 0.5f, 0.5f);

        Minecraft.m_91087_().m_91291_().m_115143_(
                stack,
                transformType,
                leftHand,
                poseStack,
                buffer,
                combinedLight,
                combinedOverlay,
                blockModel
        );
        poseStack.m_85849_();

        // This reads the layout FluidTankBlock writes when a tank is broken, with the fluid keys
        // at the top of BlockEntityTag. A stack without that tag draws only the empty tank.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("BlockEntityTag")) {
            CompoundTag beTag = tag.m_128469_("BlockEntityTag");

            if (beTag.m_128441_("FluidName") || beTag.m_128441_("id")) {
                FluidStack fluidStack = FluidStack.loadFluidStackFromNBT(beTag);

                // The emptiness check catches a tag that passed the key test but loaded no fluid,
                // so a box of height zero is never drawn.
                if (!fluidStack.isEmpty() && fluidStack.getAmount() > 0) {
                    poseStack.m_85836_();

                    // These are the same offset and transform as the body pass, so the fluid box
                    // sits inside the tank model in every display context.
                    poseStack.m_252880_(0.5f, 0.5f, 0.5f);

                    blockModel.applyTransform(transformType, poseStack, leftHand);

                    renderFluidCube(poseStack, buffer, fluidStack);

                    poseStack.m_85849_();
                }
            }
        }
    }

    protected void renderFluidCube(PoseStack poseStack, MultiBufferSource buffer, FluidStack fluidStack) {
        Fluid fluid = fluidStack.getFluid();
        IClientFluidTypeExtensions fluidProperties = IClientFluidTypeExtensions.of(fluid);

        TextureAtlasSprite sprite = Minecraft.m_91087_()
                .m_91258_(InventoryMenu.f_39692_)
                .apply(fluidProperties.getStillTexture(fluidStack));

        // The tint is ARGB. For example, 0x80FF0000 gives a = 128/255 ≈ 0.50, r = 1, g = 0 and b =
        // 0.
        int color = fluidProperties.getTintColor(fluidStack);
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        float a = (color >> 24 & 255) / 255.0F;

        // The height fraction is always taken against 10000. For example, 5000 gives 0.5 × 14 = 7
        // pixels, so maxY = -7/16 + 7/16 = 0. Amounts above 10000 are not clamped, so the box then
        // rises past 14 pixels.
        float capacity = 10000;
        float amount = fluidStack.getAmount();

        float maxFluidHeightPixels = 14.0f;

        float currentFluidHeightPixels = (amount / capacity) * maxFluidHeightPixels;

        // Coordinates are relative to the half-block offset, so the box is 9.8 pixels wide,
        // centred, with its floor one pixel above the block's bottom at -8/16.
        float minX = -4.9f / 16.0f;
        float maxX = 4.9f / 16.0f;
        float minZ = -4.9f / 16.0f;
        float maxZ = 4.9f / 16.0f;
        float minY = -7.0f / 16.0f;
        // 0.0625 is 1/16 and converts pixels to block units.
        float maxY = minY + (currentFluidHeightPixels * 0.0625f);

        VertexConsumer builder = buffer.m_6299_(RenderType.m_110466_());
        var matrix = poseStack.m_85850_().m_252922_();

        float u0 = sprite.m_118409_();
        float u1 = sprite.m_118410_();
        float v0 = sprite.m_118411_();
        float v1 = sprite.m_118412_();

        // Every vertex gets this same packed light, so the fluid box ignores combinedLight.
        int fullBright = 0xF000F0;

        // The top quad comes first at maxY, then the sides at minZ, maxZ, maxX and minX; no bottom
        // face is drawn. Each side maps v0 to maxY and v1 to minY, so the whole sprite stretches
        // over the current fill height.
        buildVertex(matrix, builder, minX, maxY, minZ, u0, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, maxY, maxZ, u0, v1, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, maxY, maxZ, u1, v1, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, maxY, minZ, u1, v0, r, g, b, a, fullBright);

        buildVertex(matrix, builder, minX, minY, minZ, u0, v1, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, maxY, minZ, u0, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, maxY, minZ, u1, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, minY, minZ, u1, v1, r, g, b, a, fullBright);

        buildVertex(matrix, builder, maxX, minY, maxZ, u0, v1, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, maxY, maxZ, u0, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, maxY, maxZ, u1, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, minY, maxZ, u1, v1, r, g, b, a, fullBright);

        buildVertex(matrix, builder, maxX, minY, minZ, u0, v1, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, maxY, minZ, u0, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, maxY, maxZ, u1, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, maxX, minY, maxZ, u1, v1, r, g, b, a, fullBright);

        buildVertex(matrix, builder, minX, minY, maxZ, u0, v1, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, maxY, maxZ, u0, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, maxY, minZ, u1, v0, r, g, b, a, fullBright);
        buildVertex(matrix, builder, minX, minY, minZ, u1, v1, r, g, b, a, fullBright);
    }

    /**
     * Transforms the position by matrix, then adds colour, texture coordinates, light and a fixed
     * up-facing normal before the last call closes the vertex. Side faces also get the up-facing
     * normal.
     */
    protected void buildVertex(Matrix4f matrix, VertexConsumer builder, float x, float y, float z,
                               float u, float v, float r, float g, float b, float a, int packedLight) {
        builder.m_252986_(matrix, x, y, z)
                .m_85950_(r, g, b, a)
                .m_7421_(u, v)
                .m_85969_(packedLight)
                .m_5601_(0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
