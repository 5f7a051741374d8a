// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

// A plain marker: recipes are grouped by the identity of their type object.
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>() { // SMELTING
        @Override
        public String toString() {
            return "smelting";
        }
    };
}
