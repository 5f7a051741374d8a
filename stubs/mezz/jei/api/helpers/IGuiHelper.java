// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only JEI's drawable-building methods; JEI's real interface has more, such as
 * getSlotDrawable.
 */
public interface IGuiHelper {
    IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height);

    IDrawableStatic createBlankDrawable(int width, int height);

    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);

    IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle,
                                             IDrawableAnimated.StartDirection startDirection, boolean inverted);

    IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height);
}
