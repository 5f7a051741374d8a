/*
 * Shows generator fuels in JEI, one FuelEntry per page, as a single item slot with furnace-style
 * flames and a line giving the entry's energy. Every drawable is cut from the vanilla furnace
 * texture and placed on a blank 160 by 34 background, and all are built once in the constructor.
 * setRecipe places the input slot, and draw paints the slot frame, flames and energy text around
 * it each frame.
 */
package com.solneren.assembly_expansion.client.jei;

import com.solneren.assembly_expansion.common.recipe.GeneratorRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GeneratorRecipeCategory implements IRecipeCategory<GeneratorRecipe.FuelEntry> {
    public static final ResourceLocation UID = new ResourceLocation("assembly_expansion", "generator_fuel");
    public static final RecipeType<GeneratorRecipe.FuelEntry> TYPE = new RecipeType<>(UID, GeneratorRecipe.FuelEntry.class);

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated flame;
    private final IDrawable staticFlame;
    private final IDrawable slotDrawable;
    private final Component localizedName;

    /**
     * The flame pair shares one spot: staticFlame is the empty 14 by 14 area at 56,36, and flame
     * is the lit sprite at 176,0, revealed from the bottom over 200 ticks when drawn over it.
     */
    public GeneratorRecipeCategory(IGuiHelper helper, ItemStack icon) {
        // Используем текстуру печи
        ResourceLocation furnaceTexture = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");

        // Создаем фон нужного размера
        this.background = helper.createBlankDrawable(160, 34);

        // Слот с текстурой печи
        this.slotDrawable = helper.createDrawable(furnaceTexture, 55, 52, 18, 18);

        // Статичное пламя
        this.staticFlame = helper.createDrawable(furnaceTexture, 56, 36, 14, 14);

        // Иконка категории
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, icon);

        // Локализованное имя категории
        this.localizedName = Component.m_237115_("jei.assembly_expansion.generator_fuel");

        // Анимированное пламя
        this.flame = helper.drawableBuilder(furnaceTexture, 176, 0, 14, 14)
                .buildAnimated(200, IDrawableAnimated.StartDirection.BOTTOM, false);
    }

    @Override
    public RecipeType<GeneratorRecipe.FuelEntry> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return localizedName;
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    /**
     * The slot at 1,16 sits one pixel inside the 18 by 18 frame drawn at 0,15, so the 16 px item
     * is centred in it; all items of the entry's ingredient cycle in that one slot.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, GeneratorRecipe.FuelEntry recipe, IFocusGroup focuses) {
        // Один входной слот
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 16)
                .addIngredients(recipe.getIngredient());
    }

    /**
     * Order matters here: the frame and the empty flame go first, and the animated flame is drawn
     * after them at the same 2,0 so it covers the static one as it grows.
     */
    @Override
    public void draw(GeneratorRecipe.FuelEntry recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        // 1. Рисуем слот (позиция как в печи)
        slotDrawable.draw(graphics, 0, 15);

        // 2. Рисуем статичное пламя
        staticFlame.draw(graphics, 2, 0);

        // 3. Рисуем анимированное пламя
        flame.draw(graphics, 2, 0);

        // 4. Текст с энергией справа от пламени
        Component energyText = Component.m_237110_(
                "jei.assembly_expansion.tooltip.generator_fuel", recipe.getEnergy());

        // The energy line starts at x 24, right of the frame ending at x 18 and the flame ending
        // at x 16, in grey whose top byte FF makes it fully opaque.
        Font font = Minecraft.m_91087_().f_91062_;
        graphics.m_280614_(font, energyText, 24, 10, 0xFF8B8B8B, false); // Серый цвет
    }
}
