// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.ITypedIngredient;
import net.minecraft.client.renderer.Rect2i;

public interface IClickableIngredient<T> {
    ITypedIngredient<T> getTypedIngredient();

    // The ingredient's area in screen space.
    Rect2i getArea();
}
