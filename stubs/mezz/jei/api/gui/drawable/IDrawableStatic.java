// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
