// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    // x, y, width, height are relative to the screen's guiLeft/guiTop.
    <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y,
                                                                   int width, int height, RecipeType<?>... recipeTypes);

    <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> screenClass,
                                                                       IGuiContainerHandler<T> handler);
}
