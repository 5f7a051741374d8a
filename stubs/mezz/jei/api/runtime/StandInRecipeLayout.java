// Stand-in for JEI, written from this mod's calls.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

// Stand-in only: one recipe laid out by its category's setRecipe. It keeps every slot as given and is
// also the slots view handed to the category's draw / getTooltipStrings.
public class StandInRecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
    public static final IFocusGroup NO_FOCUS = new IFocusGroup() {
    };

    private final List<Slot> slots = new ArrayList<>();

    public static <T> StandInRecipeLayout of(IRecipeCategory<T> category, T recipe) {
        StandInRecipeLayout layout = new StandInRecipeLayout();
        // The category gets an empty focus group, so layouts are built as if nothing were focused,
        // whatever JEI would pass for a looked-up ingredient.
        category.setRecipe(layout, recipe, NO_FOCUS);
        return layout;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y);
        slots.add(slot);
        return slot;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public List<Slot> getSlots(RecipeIngredientRole role) {
        return slots.stream().filter(s -> s.role == role).toList();
    }

    public record Typed<T>(IIngredientType<T> type, T ingredient) implements ITypedIngredient<T> {
        @Override
        public IIngredientType<T> getType() {
            return type;
        }

        @Override
        public T getIngredient() {
            return ingredient;
        }
    }

    public static class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        private final RecipeIngredientRole role;
        private final int x;
        private final int y;
        private final List<ITypedIngredient<?>> ingredients = new ArrayList<>();
        private final List<IRecipeSlotTooltipCallback> tooltipCallbacks = new ArrayList<>();
        private final Map<IIngredientType<?>, IIngredientRenderer<?>> customRenderers = new HashMap<>();
        private int width = 16;
        private int height = 16;
        private long fluidCapacity; // 0 = no fluid renderer set
        private boolean showCapacity;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            return addItemStacks(List.of(ingredient.m_43908_())); // getItems
        }

        @Override
        public <T> IRecipeSlotBuilder addIngredient(IIngredientType<T> type, T ingredient) {
            ingredients.add(new Typed<>(type, ingredient));
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            return addIngredient(VanillaTypes.ITEM_STACK, stack);
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
            stacks.forEach(this::addItemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addTooltipCallback(IRecipeSlotTooltipCallback callback) {
            tooltipCallbacks.add(callback);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
            // Only the values are recorded and nothing renders; in JEI this installs a fluid
            // renderer for the slot that draws the fluid at the given capacity and size.
            this.fluidCapacity = capacity;
            this.showCapacity = showCapacity;
            this.width = width;
            this.height = height;
            return this;
        }

        @Override
        public <T> IRecipeSlotBuilder setCustomRenderer(IIngredientType<T> type, IIngredientRenderer<T> renderer) {
            customRenderers.put(type, renderer);
            return this;
        }

        public RecipeIngredientRole getRole() {
            return role;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getFluidCapacity() {
            return fluidCapacity;
        }

        public List<ITypedIngredient<?>> getIngredients() {
            return ingredients;
        }

        public <T> List<T> getIngredients(IIngredientType<T> type) {
            List<T> out = new ArrayList<>();
            for (ITypedIngredient<?> i : ingredients) {
                if (i.getType() == type) {
                    out.add(type.getIngredientClass().cast(i.getIngredient()));
                }
            }
            return out;
        }

        @SuppressWarnings("unchecked")
        public <T> IIngredientRenderer<T> getCustomRenderer(IIngredientType<T> type) {
            return (IIngredientRenderer<T>) customRenderers.get(type);
        }

        // The lines the slot's tooltip callbacks add (the ingredient's own tooltip is not included).
        public List<Component> getTooltip() {
            List<Component> tooltip = new ArrayList<>();
            tooltipCallbacks.forEach(c -> c.onTooltip(this, tooltip));
            return tooltip;
        }
    }
}
