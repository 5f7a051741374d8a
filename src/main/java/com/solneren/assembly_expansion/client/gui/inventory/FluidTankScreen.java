/*
 * Draws the fluid tank container: the background, a fluid column whose height is the tank's fill
 * fraction of 47 pixels, 16-pixel tiles of the fluid's still sprite tinted with its colour, a
 * divisions overlay on top, and a hover tooltip with the fluid name and amount in mB. Both the
 * background pass and the tooltip pass read the block entity's tank directly on every frame, so
 * the screen always shows what the tank holds at draw time.
 */
package com.solneren.assembly_expansion.client.gui.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.FluidTankBlockEntity;
import com.solneren.assembly_expansion.common.inventory.FluidTankMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

public class FluidTankScreen extends AbstractContainerScreen<FluidTankMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/fluid_tank_gui.png");

    public FluidTankScreen(FluidTankMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * The calls run in this order so that the fluid tooltip is drawn last, over everything the
     * earlier calls put on screen.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        renderFluidTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The colour is reset to opaque white so the background is not drawn with a tint left over
        // from earlier rendering.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The panel is centred by halving the leftover screen space; for example, a 427-wide
        // screen and a 176-wide panel give x = 125.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);

        FluidTankBlockEntity tankBE = this.f_97732_.getBlockEntity();
        FluidStack fluidStack = tankBE.getFluidTank().getFluid();
        int amount = tankBE.getFluidTank().getFluidAmount();
        int capacity = tankBE.getFluidTank().getCapacity();

        // The fluid area sits 52 by 47 pixels at offset (62, 19) within the panel, and the
        // divisions overlay below uses exactly this rectangle.
        int tankX = x + 62;
        int tankY = y + 19;
        int tankWidth = 52;
        int tankMaxHeight = 47;

        // When the stack is empty or the amount is zero, no fluid is drawn and only the background
        // and divisions remain.
        if (!fluidStack.isEmpty() && amount > 0) {
            // The fill height is the amount fraction of 47, truncated, so 4000 of 8000 mB gives 23
            // pixels; with zero capacity the float division gives infinity, which casts to
            // Integer.MAX_VALUE, and the next line clamps that, or any amount above capacity, to
            // 47.
            int fluidHeight = (int) ((float) amount / capacity * tankMaxHeight);
            if (fluidHeight > tankMaxHeight) fluidHeight = tankMaxHeight;

            Fluid fluid = fluidStack.getFluid();
            IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid);
            // If the fluid reports no still texture, the sprite for block/water_still is looked up
            // in the same atlas instead.
            ResourceLocation fluidTexture = extensions.getStillTexture(fluidStack);
            TextureAtlasSprite sprite = Minecraft.m_91087_()
                    .m_91258_(InventoryMenu.f_39692_)
                    .apply(fluidTexture != null ? fluidTexture : new ResourceLocation("block/water_still"));

            // The tint is packed ARGB: bits 16-23 are red, 8-15 green, 0-7 blue and 24-31 alpha,
            // each scaled to 0..1; for example, 0xFF00FF00 gives r 0, g 1, b 0 and alpha 1.
            int color = extensions.getTintColor(fluidStack);
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;
            float alpha = ((color >> 24) & 0xFF) / 255.0f;

            // Blending is enabled so that the alpha taken from the tint takes effect on the tiles.
            RenderSystem.setShaderColor(r, g, b, alpha);
            RenderSystem.enableBlend();

            // The fluid is bottom-aligned: 23 pixels of fill start at tankY + 24 and run down to
            // tankY + 47.
            int drawY = tankY + (tankMaxHeight - fluidHeight);
            // The rectangle passed here is exactly the visible fluid area, from drawY to the tank
            // bottom, and m_280618_ after the loop is paired with it.
            guiGraphics.m_280588_(tankX, drawY, tankX + tankWidth, tankY + tankMaxHeight);

            // Tiles are 16 pixels, so across 52 pixels the columns start at offsets 0, 16, 32 and
            // 48, and the last one reaches past the tank edge; rows likewise start at drawY, and
            // the last row may pass the bottom.
            for (int currentX = tankX; currentX < tankX + tankWidth; currentX += 16) {
                for (int currentY = drawY; currentY < tankY + tankMaxHeight; currentY += 16) {
                    guiGraphics.m_280159_(currentX, currentY, 0, 16, 16, sprite);
                }
            }

            guiGraphics.m_280618_();
            RenderSystem.disableBlend();
            // The colour is set back to white so the divisions overlay and any later drawing are
            // not tinted with the fluid colour.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // This is drawn after the fluid and outside the if, so the division marks lie on top of
        // any fluid and also show on an empty tank.
        guiGraphics.m_280163_(GuiData.FLUID_TANK_DIVISIONS, tankX, tankY, 0.0F, 0.0F, tankWidth, tankMaxHeight, 52, 47);
    }

    /**
     * An empty stack or a zero amount shows the translatable empty key; otherwise the tooltip
     * reads name, amount and capacity, for example "Water: 4000 / 8000 mB".
     */
    private void renderFluidTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // The hover box runs from x + 61 up to but not including x + 114, and from y + 18 up to y
        // + 66, so it starts one pixel left of and above the drawn fluid area.
        if (mouseX >= x + 61 && mouseX < x + 61 + 53 && mouseY >= y + 18 && mouseY < y + 18 + 48) {
            FluidTankBlockEntity tankBE = this.f_97732_.getBlockEntity();
            FluidStack fluidStack = tankBE.getFluidTank().getFluid();

            Component text;
            if (fluidStack.isEmpty() || tankBE.getFluidTank().getFluidAmount() <= 0) {
                text = Component.m_237115_("tooltip.assembly_expansion.empty");
            } else {
                String fluidName = fluidStack.getDisplayName().getString();
                text = Component.m_237113_(fluidName + ": " + tankBE.getFluidTank().getFluidAmount() + " / " + tankBE.getFluidTank().getCapacity() + " mB");
            }
            guiGraphics.m_280557_(this.f_96547_, text, mouseX, mouseY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title x is half of f_97726_ minus half the measured title width, so 176 and a
        // 60-pixel title give 58.
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97726_ / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.f_97729_, 0x404040, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }
}
