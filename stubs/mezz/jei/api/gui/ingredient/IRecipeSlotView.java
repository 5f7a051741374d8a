// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
