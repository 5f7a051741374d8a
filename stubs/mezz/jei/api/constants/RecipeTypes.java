// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;

public class RecipeTypes {
    public static final RecipeType<SmeltingRecipe> SMELTING =
            new RecipeType<>(new ResourceLocation("minecraft", "smelting"), SmeltingRecipe.class);
    // The stand-in has no blasting or smoking recipe classes, so these two are typed by the Recipe base.
    public static final RecipeType<Recipe<?>> BLASTING = cooking("blasting");
    public static final RecipeType<Recipe<?>> SMOKING = cooking("smoking");

    @SuppressWarnings("unchecked")
    private static RecipeType<Recipe<?>> cooking(String path) {
        return new RecipeType<>(new ResourceLocation("minecraft", path), (Class<Recipe<?>>) (Class<?>) Recipe.class);
    }
}
