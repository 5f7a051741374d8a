/*
 * Describes to JEI how a crushing recipe is shown: one input slot, a main output, and a second
 * output whose tooltip gives its chance, all over a crop of the crusher GUI texture. The
 * constructor builds the background, icon and a 180-tick arrow once. JEI then calls setRecipe to
 * place the slots, and draw each frame for the arrow and an energy bar. Both the bar in draw and
 * the FE lines in getTooltipStrings come from energy per tick times 180, and the tooltip's hit box
 * wraps the bar's pixels.
 */
package com.solneren.assembly_expansion.client.jei;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.recipe.CrusherRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class CrusherRecipeCategory implements IRecipeCategory<CrusherRecipe> {
    public static final ResourceLocation UID = new ResourceLocation("assembly_expansion", "crushing");
    public static final RecipeType<CrusherRecipe> TYPE = new RecipeType<>(UID, CrusherRecipe.class);

    private static final ResourceLocation TEXTURE = new ResourceLocation("assembly_expansion",
            "textures/gui/crusher_gui.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public CrusherRecipeCategory(IGuiHelper helper, ItemStack icon) {
        // The background is a 162 by 65 crop starting at texture pixel 7,13, so every slot and
        // draw position below is relative to that corner and not to the texture.
        this.background = helper.createDrawable(TEXTURE, 7, 13, 162, 65);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, icon);

        IDrawableStatic staticArrow = helper.createDrawable(
                TEXTURE, 176, 14, 24, 17);
        // The arrow fills from the left over 180 ticks, the same base time used below to turn FE/t
        // into total FE.
        this.arrow = helper.createAnimatedDrawable(
                staticArrow, 180, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<CrusherRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.assembly_expansion.crushing");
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
    public void setRecipe(IRecipeLayoutBuilder builder, CrusherRecipe recipe, IFocusGroup focuses) {
        // Only element 0 of the list from recipe.m_7527_() is shown, so that list must hold at
        // least one ingredient.
        builder.addSlot(RecipeIngredientRole.INPUT, 49, 4).addIngredients(recipe.m_7527_().get(0));

        builder.addSlot(RecipeIngredientRole.OUTPUT, 109, 22).addItemStack(recipe.getResultMain());

        builder.addSlot(RecipeIngredientRole.OUTPUT, 109, 46).addItemStack(recipe.getResultSecond())
                .addTooltipCallback((recipeSlotView, tooltip) -> {
                    // The chance line is added only when m_41619_ on the second result returns
                    // false; the float is scaled and truncated, so 0.255 becomes 25.
                    if (!recipe.getResultSecond().m_41619_()) {
                        int percentChance = (int) (recipe.getSecondChance() * 100.0F);
                        tooltip.add(Component.m_237110_(
                                "jei.assembly_expansion.chance", percentChance));
                    }
                });
    }

    @Override
    public void draw(CrusherRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        arrow.draw(guiGraphics, 72, 22);

        // The total is over the crusher's base time of 180 ticks, as in the tooltip's FE line.
        int totalEnergyNeeded = recipe.getEnergyConsumption() * 180;

        // Scales the total to a 50 px bar where 10000 FE is full. For example, 20 FE/t gives 3600
        // FE and an 18 px bar. The long literals do the multiply in long.
        int barHeight = (int)((totalEnergyNeeded * 50L) / 10000L);
        barHeight = Math.min(barHeight, 50);

        if (barHeight > 0) {
            // The strip is bottom-aligned: an 18 px bar gives yOffset 32, so it covers y 37
            // through 54 and is read from texture row 32, leaving the top 32 rows of the 50 px
            // track empty.
            int yOffset = 50 - barHeight;
            guiGraphics.m_280163_(GuiData.ENERGY_LINE,
                    155, 5 + yOffset,
                    0, yOffset,
                    5, barHeight,
                    5, 50);
        }
    }

    @Override
    public @NotNull List<Component> getTooltipStrings(CrusherRecipe recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        List<Component> tooltips = new ArrayList<>();

        // The hit box spans x 154 to 160 and y 4 to 55 inclusive, one pixel around the 5 px strip
        // drawn at x 155 from y 5; outside it the list stays empty and no tooltip is shown.
        if (mouseX >= 154 && mouseX <= 160 && mouseY >= 4 && mouseY <= 55) {
            int energyPerTick = recipe.getEnergyConsumption();
            int totalEnergy = energyPerTick * 180; // the crusher's base time

            tooltips.add(Component.m_237113_(energyPerTick + " FE/t"));
            tooltips.add(Component.m_237113_(totalEnergy + " FE"));
        }

        return tooltips;
    }
}
