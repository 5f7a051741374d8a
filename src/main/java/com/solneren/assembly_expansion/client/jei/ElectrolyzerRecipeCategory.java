/*
 * Shows electrolysis recipes in JEI as one input fluid tank splitting into two output tanks, and
 * lets JEI pick up the fluid under the mouse in the electrolyzer screen. setRecipe places 16 by 45
 * fluid slots at x 4, 76 and 112 with y 9, and draw lays a divisions overlay on the input and on
 * each non-empty output at the same spots. Every gauge uses a fixed 8000 capacity, so fill height
 * reflects the recipe amount. The nested handler reads the block entity's tank capabilities 0, 1
 * and 2 and returns the first tank under the cursor that holds fluid.
 */
package com.solneren.assembly_expansion.client.jei;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.inventory.ElectrolyzerScreen;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
import com.solneren.assembly_expansion.common.recipe.ElectrolyzerRecipe;

import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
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
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;

public class ElectrolyzerRecipeCategory implements IRecipeCategory<ElectrolyzerRecipe> {
    public static final ResourceLocation UID = new ResourceLocation("assembly_expansion", "electrolysis");
    public static final RecipeType<ElectrolyzerRecipe> TYPE = new RecipeType<>(UID, ElectrolyzerRecipe.class);

    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion",
            "textures/gui/electrolyzer_gui.png");

    private final IDrawable background;
    private final IDrawable icon;

    public ElectrolyzerRecipeCategory(IGuiHelper helper, ItemStack icon) {
        // Cropped from texture pixel 4,4, so the handler's in-screen tank positions are these slot
        // positions plus 4 on each axis, for example 4,9 becoming 8,13.
        this.background = helper.createDrawable(TEXTURE, 4, 4, 168, 76);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, icon);
    }

    @Override
    public RecipeType<ElectrolyzerRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.assembly_expansion.electrolysis");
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
    public void draw(ElectrolyzerRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     @NotNull GuiGraphics graphics, double mouseX, double mouseY) {

        // Левый входной бак
        graphics.m_280163_(GuiData.ELECTROLYZER_DIVISIONS,
                4, 9,        // x, y в GUI
                0, 0,          // u, v на текстуре
                16, 45,        // ширина, высота для рисования
                16, 45);

        // Правые выходные баки (ещё 2 бака)
        FluidStack[] outputs = recipe.getOutputs();
        // Only indices 0 and 1 of the outputs array are read; a null or empty output leaves its
        // tank position without an overlay.
        for (int i = 0; i < 2; i++) {
            if (outputs[i] != null && !outputs[i].isEmpty()) {
                int tankX = 76 + i * 36;  // 76 для первого, 112 для второго
                graphics.m_280163_(GuiData.ELECTROLYZER_DIVISIONS,
                        tankX, 9,
                        0, 0,
                        16, 45,
                        16, 45);
            }
        }
    }

    /**
     * With the fixed 8000 capacity, a 1000 mB input fills about an eighth of the 45 px tank,
     * roughly 5 or 6 px, while a recipe amount near 8000 fills it.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ElectrolyzerRecipe recipe, IFocusGroup focuses) {
        // Добавляем входной слот (один большой бак как в машине)
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 9)
                .addIngredient(ForgeTypes.FLUID_STACK, recipe.getInputFluid())
                .setFluidRenderer(8000L, false, 16, 45);

        // Добавляем выходные слоты (2 бака)
        FluidStack[] outputs = recipe.getOutputs();
        for (int i = 0; i < 2; i++) {
            // Пропускаем если выход пустой
            if (outputs[i] != null && !outputs[i].isEmpty()) {
                // Outputs are 36 px apart, so index 0 lands at x 76 and index 1 at 112, and a
                // skipped first output does not move the second.
                int tankX = 76 + i * 36;
                builder.addSlot(RecipeIngredientRole.OUTPUT, tankX, 9)
                        .addIngredient(ForgeTypes.FLUID_STACK, outputs[i])
                        .setFluidRenderer(8000L, false, 16, 45);
            }
        }
    }

    public static class ElectrolyzerGuiHandler implements IGuiContainerHandler<ElectrolyzerScreen> {
        @Override
        public @NotNull Optional<IClickableIngredient<?>> getClickableIngredientUnderMouse(
                ElectrolyzerScreen screen, double mouseX, double mouseY) {

            ElectrolyzerBlockEntity blockEntity = screen.m_6262_().getBlockEntity();
            int guiLeft = screen.getGuiLeft();
            int guiTop = screen.getGuiTop();

            // Absolute mouse coordinates become screen-relative whole pixels so they can be
            // compared with the fixed tank rectangles.
            int relX = (int)(mouseX - guiLeft);
            int relY = (int)(mouseY - guiTop);

            // Проверка входного бака (8,13 относительно GUI)
            if (isMouseOver(relX, relY, 8, 13, 16, 45)) {
                // Tank capability 0 is the input, and only tank 0 inside its handler is read; a
                // capability that yields nothing is treated as EMPTY, so no ingredient is offered.
                FluidStack fluid = blockEntity.getTankCapability(0)
                        .map((IFluidHandler handler) -> handler.getFluidInTank(0))
                        .orElse(FluidStack.EMPTY);

                if (!fluid.isEmpty()) {
                    Rect2i area = new Rect2i(guiLeft + 8, guiTop + 13, 16, 45);
                    return Optional.of(createClickableIngredient(ForgeTypes.FLUID_STACK, fluid, area));
                }
            }

            // Проверка выходных баков (80 и 116 по X)
            for (int i = 0; i < 2; i++) {
                // The in-screen outputs sit at x 80 and 116, which are the recipe positions 76 and
                // 112 shifted by the 4 px crop.
                int tankX = i == 0 ? 80 : 116;
                int tankY = 13;

                if (isMouseOver(relX, relY, tankX, tankY, 16, 45)) {
                    // Output i reads capability i + 1, so the left output tank maps to capability
                    // 1 and the right to capability 2.
                    FluidStack fluid = blockEntity.getTankCapability(i + 1)
                            .map((IFluidHandler handler) -> handler.getFluidInTank(0))
                            .orElse(FluidStack.EMPTY);

                    if (!fluid.isEmpty()) {
                        Rect2i area = new Rect2i(guiLeft + tankX, guiTop + tankY, 16, 45);
                        return Optional.of(createClickableIngredient(ForgeTypes.FLUID_STACK, fluid, area));
                    }
                }
            }

            return Optional.empty();
        }

        private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
            // The bounds are half-open: the input tank at x 8 with width 16 matches relX 8 through
            // 23, and y 13 with height 45 matches relY 13 through 57.
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        private <T> IClickableIngredient<T> createClickableIngredient(
                IIngredientType<T> type, T value, Rect2i area) {
            // Returns a new anonymous wrapper per call that only hands back the captured type,
            // value and area, already in absolute screen coordinates.
            return new IClickableIngredient<>() {
                @Override
                public @NotNull ITypedIngredient<T> getTypedIngredient() {
                    return new ITypedIngredient<>() {
                        @Override
                        public @NotNull IIngredientType<T> getType() {
                            return type;
                        }

                        @Override
                        public @NotNull T getIngredient() {
                            return value;
                        }
                    };
                }

                @Override
                public @NotNull Rect2i getArea() {
                    return area;
                }
            };
        }
    }
}
