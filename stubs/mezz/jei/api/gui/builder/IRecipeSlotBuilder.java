// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.gui.builder;

import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);

    <T> IRecipeSlotBuilder addIngredient(IIngredientType<T> type, T ingredient);

    IRecipeSlotBuilder addItemStack(ItemStack stack);

    IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);

    IRecipeSlotBuilder addTooltipCallback(IRecipeSlotTooltipCallback callback);

    IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);

    <T> IRecipeSlotBuilder setCustomRenderer(IIngredientType<T> type, IIngredientRenderer<T> renderer);
}
