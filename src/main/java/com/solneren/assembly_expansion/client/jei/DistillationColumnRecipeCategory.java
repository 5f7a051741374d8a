/*
 * Shows distillation recipes in JEI as one input fluid tank feeding up to four output tanks, and
 * lets JEI resolve the fluid under the mouse in the distillation column screen. setRecipe places
 * the fluid slots, and draw paints the 100-tick arrow and a divisions overlay on the input tank
 * and on each non-empty output position. Both use the same grid: x 22 for the input and 72 + i*22
 * for outputs, all 16 by 37 px at y 21. The nested handler reads live tank contents from the
 * screen's block entity and returns the first tank under the cursor that holds fluid.
 */
package com.solneren.assembly_expansion.client.jei;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.inventory.DistillationColumnScreen;
import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationColumnBlockEntity;
import com.solneren.assembly_expansion.common.recipe.DistillationColumnRecipe;

import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IClickableIngredient;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class DistillationColumnRecipeCategory implements IRecipeCategory<DistillationColumnRecipe> {
    public static final ResourceLocation UID = new ResourceLocation("assembly_expansion", "distillation");
    public static final RecipeType<DistillationColumnRecipe> TYPE = new RecipeType<>(UID, DistillationColumnRecipe.class);

    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion",
            "textures/gui/distillation_column_gui.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public DistillationColumnRecipeCategory(IGuiHelper helper, ItemStack icon) {
        // The background crop starts at texture pixel 4,4, which is why the in-screen tank
        // positions used by the handler below are each 4 px right and down of the slot positions
        // here.
        this.background = helper.createDrawable(TEXTURE, 4, 4, 168, 76);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, icon);

        IDrawableStatic staticArrow = helper.createDrawable(
                TEXTURE, 176, 0, 27, 9);
        // Fills from the left over a fixed 100 ticks, the same for every recipe.
        this.arrow = helper.createAnimatedDrawable(
                staticArrow, 100, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<DistillationColumnRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.assembly_expansion.distillation");
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void draw(DistillationColumnRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        arrow.draw(graphics, 42, 34);
        // Левый бак
        graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS,
                22, 21,
                0, 0,
                16, 37,
                16, 37
        );

        // Правые баки
        FluidStack[] outputs = recipe.getOutputs();
        // Output positions are fixed, not packed: with outputs only in indices 0 and 2, overlays
        // go at x 72 and 116 and x 94 stays bare, matching the gaps setRecipe leaves.
        for (int i = 0; i < 4; i++) {
            if (outputs[i] != null && !outputs[i].isEmpty()) {
                int tankX = 72 + i * 22;
                graphics.m_280163_(GuiData.DISTILLATION_DIVISIONS,
                        tankX, 21,
                        0, 0,
                        16, 37,
                        16, 37
                );
            }
        }
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, DistillationColumnRecipe recipe, IFocusGroup focuses) {
        // The gauge capacity is the fluid's own amount, so the input tank renders full whatever
        // the recipe volume.
        builder.addSlot(RecipeIngredientRole.INPUT, 22, 21)
                .addIngredient(ForgeTypes.FLUID_STACK, recipe.getInputFluid())
                .setFluidRenderer(recipe.getInputFluid().getAmount(), false, 16, 37);

        FluidStack[] outputs = recipe.getOutputs();
        // At most four outputs are placed, and null or empty entries are skipped without shifting
        // later ones, so index i lands at x 72 + i*22, for example index 3 at 138.
        for (int i = 0; i < Math.min(outputs.length, 4); i++) {
            if (outputs[i] != null && !outputs[i].isEmpty()) {
                builder.addSlot(RecipeIngredientRole.OUTPUT, 72 + i * 22, 21)
                        .addIngredient(ForgeTypes.FLUID_STACK, outputs[i])
                        .setFluidRenderer(outputs[i].getAmount(), false, 16, 37);
            }
        }
    }

    public static class DistillationColumnGuiHandler implements IGuiContainerHandler<DistillationColumnScreen> {
        @Override
        public Optional<IClickableIngredient<?>> getClickableIngredientUnderMouse(
                DistillationColumnScreen screen, double mouseX, double mouseY) {

            DistillationColumnBlockEntity blockEntity = screen.m_6262_().getBlockEntity();
            int guiLeft = screen.getGuiLeft();
            int guiTop = screen.getGuiTop();

            // Mouse coordinates are made relative to the screen's top-left and truncated to whole
            // pixels so they can be compared with the fixed tank rectangles.
            int relX = (int)(mouseX - guiLeft);
            int relY = (int)(mouseY - guiTop);

            // Проверка входного бака
            if (isMouseOver(relX, relY, 26, 25, 16, 37)) {
                FluidStack fluid = blockEntity.getInputTankFluid();
                if (!fluid.isEmpty()) {
                    Rect2i area = new Rect2i(guiLeft + 26, guiTop + 25, 16, 37);
                    return Optional.of(createClickableIngredient(ForgeTypes.FLUID_STACK, fluid, area));
                }
            }

            // Проверка выходных баков
            FluidStack[] outputs = blockEntity.getOutputTankFluids();
            // In-screen outputs sit at x 76, 98, 120 and 142; the first tank containing the point
            // and holding fluid wins, and its area is converted back to absolute screen
            // coordinates.
            for (int i = 0; i < 4; i++) {
                int tankX = 76 + i * 22;
                int tankY = 25;
                if (isMouseOver(relX, relY, tankX, tankY, 16, 37)) {
                    if (outputs[i] != null && !outputs[i].isEmpty()) {
                        Rect2i area = new Rect2i(guiLeft + tankX, guiTop + tankY, 16, 37);
                        return Optional.of(createClickableIngredient(ForgeTypes.FLUID_STACK, outputs[i], area));
                    }
                }
            }

            return Optional.empty();
        }

        private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
            // The test is half-open, so a 16 px wide tank at x 76 matches relX 76 through 91 but
            // not 92.
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        private <T> IClickableIngredient<T> createClickableIngredient(
                IIngredientType<T> type, T value, Rect2i area) {
            // Builds a fresh wrapper per call that only hands back the captured type, value and
            // area; no copy of the fluid stack is made here.
            return new IClickableIngredient<>() {
                @Override
                public ITypedIngredient<T> getTypedIngredient() {
                    return new ITypedIngredient<>() {
                        @Override
                        public IIngredientType<T> getType() {
                            return type;
                        }

                        @Override
                        public T getIngredient() {
                            return value;
                        }
                    };
                }

                @Override
                public Rect2i getArea() {
                    return area;
                }
            };
        }
    }
}
