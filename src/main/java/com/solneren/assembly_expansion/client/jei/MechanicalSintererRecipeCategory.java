/*
 * Adds a JEI recipe category that shows each sintering recipe as two input slots, an animated
 * arrow and one output slot. The constructor cuts the background, the item icon and the arrow from
 * one GUI texture and keeps them for the category's lifetime. For each recipe, setRecipe places
 * the slots, and draw then paints the arrow over them every frame. Input slots that need more than
 * one item swap in a renderer that also draws the stack count.
 */
package com.solneren.assembly_expansion.client.jei;

import com.solneren.assembly_expansion.common.recipe.MechanicalSintererRecipe;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class MechanicalSintererRecipeCategory implements IRecipeCategory<MechanicalSintererRecipe> {

    /**
     * UID is also the id inside TYPE, so recipes must be registered under this same TYPE to appear
     * in this category.
     */
    public static final ResourceLocation UID = new ResourceLocation("assembly_expansion", "sintering");
    public static final RecipeType<MechanicalSintererRecipe> TYPE = new RecipeType<>(UID, MechanicalSintererRecipe.class);

    /**
     * One texture supplies both the background crop and the arrow sprite, which sits to the right
     * of the background at x=176.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion", "textures/gui/mechanical_sinterer_gui.png");
    
    /**
     * Slot and arrow coordinates below are relative to this crop's top-left corner, not to the
     * texture's.
     */
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    /**
     * The background is 176 - 15 = 161 pixels wide and 60 tall, taken from (8, 11) of the texture.
     */
    public MechanicalSintererRecipeCategory(IGuiHelper helper, ItemStack icon) {
        // Фон: зона 161x60 начиная с (8, 11)
        this.background = helper.createDrawable(TEXTURE, 8, 11, 176 - 15, 60); 
       
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, icon);
        
        // Arrow frame is 34x11 pixels at (176, 0) of the same texture.
        IDrawableStatic staticArrow = helper.createDrawable(TEXTURE, 176, 0, 34, 11);
        // JEI replays the arrow every 200 ticks, revealing it from the left; false means it fills
        // rather than empties.
        this.arrow = helper.createAnimatedDrawable(staticArrow, 200, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<MechanicalSintererRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.assembly_expansion.sintering");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MechanicalSintererRecipe recipe, IFocusGroup focuses) {
        // Создаем кастомный рендерер для счетчика
        IIngredientRenderer<ItemStack> itemRendererWithCount = new IIngredientRenderer<>() {
            @Override
            public void render(GuiGraphics guiGraphics, ItemStack ingredient) {
                var mc = Minecraft.m_91087_();
                guiGraphics.m_280480_(ingredient, 0, 0);
                guiGraphics.m_280370_(mc.f_91062_, ingredient, 0, 0);
            }

            @Override
            public List<Component> getTooltip(ItemStack ingredient, TooltipFlag tooltipFlag) {
                return Screen.m_280152_(Minecraft.m_91087_(), ingredient);
            }
        };

        // === ВХОД 1: Инфузор ===
        var sizedInputs1 = recipe.getInfusorInput().getSizedStacks();
        // The count is read apart from the stacks and only decides which renderer the slot gets.
        int count1 = recipe.getInfusorInput().getCount();
        
        IRecipeSlotBuilder slot1 = builder.addSlot(RecipeIngredientRole.INPUT, 24, 24)
                                          .addItemStacks(List.of(sizedInputs1));
        
        // A count of 1 keeps JEI's default drawing; a count of 4, for example, switches to the
        // renderer that also paints "4".
        if (count1 > 1) {
            slot1.setCustomRenderer(VanillaTypes.ITEM_STACK, itemRendererWithCount);
        }

        // === ВХОД 2: База ===
        var sizedInputs0 = recipe.getBaseInput().getSizedStacks();
        int count0 = recipe.getBaseInput().getCount();
        
        // The base input sits 21 pixels right of the infusor input, on the same row.
        IRecipeSlotBuilder slot0 = builder.addSlot(RecipeIngredientRole.INPUT, 45, 24)
                                          .addItemStacks(List.of(sizedInputs0));
        
        if (count0 > 1) {
            slot0.setCustomRenderer(VanillaTypes.ITEM_STACK, itemRendererWithCount);
        }

        // === ВЫХОД: Результат ===
        builder.addSlot(RecipeIngredientRole.OUTPUT, 105, 24)
               .addItemStack(recipe.getResult());
    }

    /**
     * The arrow's progress comes from its own timer, so every recipe shows the same animation
     * whatever it is.
     */
    @Override
    public void draw(MechanicalSintererRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        arrow.draw(guiGraphics, 67, 26);
    }
}
