// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.gui.handlers;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.runtime.IClickableIngredient;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;

public interface IGuiContainerHandler<T extends AbstractContainerScreen<?>> {
    // Screen areas (in screen space) that JEI's overlay must keep clear of.
    default List<Rect2i> getGuiExtraAreas(T containerScreen) {
        return List.of();
    }

    default Optional<IClickableIngredient<?>> getClickableIngredientUnderMouse(T containerScreen, double mouseX, double mouseY) {
        return Optional.empty();
    }
}
