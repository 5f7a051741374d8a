/*
 * Pairs a vanilla Ingredient with a minimum count and carries that pair through stack matching,
 * JSON recipe data and network buffers. fromJson/toJson and fromNetwork/toNetwork are matched
 * pairs. test requires both that the ingredient accepts the stack and that the count is met.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The count is not validated: zero or a negative value is stored as given, and with count 0 any
 * stack the ingredient accepts passes test.
 */
public class SizedIngredient implements Predicate<ItemStack> {
    private final Ingredient ingredient;
    private final int count;

    public SizedIngredient(Ingredient vanillaIngredient, int count) {
        ingredient = vanillaIngredient;
        this.count = count;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean test(ItemStack stack) {
        // Both conditions must hold. For example, a stack the ingredient accepts whose m_41613_()
        // is 3 fails against count 4.
        return ingredient.test(stack) && stack.m_41613_() >= count;
    }

    /**
     * Returns copies of the stacks matched by the ingredient, each resized to the required count.
     */
    public ItemStack[] getSizedStacks() {
        return Arrays.stream(ingredient.m_43908_())
                .map(stack -> {
                    // Each stack returned by m_41777_ is resized to count, rather than the entry
                    // in the ingredient's own array.
                    stack = stack.m_41777_();
                    stack.m_41764_(count);
                    return stack;
                })
                .toArray(ItemStack[]::new);
    }

    /**
     * Reads the ingredient from the given object; the optional "count" field defaults to 1.
     */
    public static SizedIngredient fromJson(JsonObject json) {
        Ingredient ingredient = Ingredient.m_43917_(json);
        int count = GsonHelper.m_13824_(json, "count", 1);
        return new SizedIngredient(ingredient, count);
    }

    /**
     * Writes the ingredient's JSON and adds a "count" field to it when the count is above 1.
     */
    public JsonElement toJson() {
        JsonElement element = ingredient.m_43942_();
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so only object-shaped ingredient JSON can be written here.
        JsonObject jsonObject = element.getAsJsonObject();
        // A count of 1 is left out because reading falls back to the same default. A count of 0 or
        // below is also omitted and would read back as the default.
        if (count > 1) {
            jsonObject.addProperty("count", count);
        }

        return jsonObject;
    }

    public void toNetwork(FriendlyByteBuf buffer) {
        ingredient.m_43923_(buffer);
        // The count is written after the ingredient, and fromNetwork reads them in that same
        // order, so the two methods must change together.
        buffer.m_130130_(count);
    }

    public static SizedIngredient fromNetwork(FriendlyByteBuf buffer) {
        Ingredient ingredient = Ingredient.m_43940_(buffer);
        int count = buffer.m_130242_();
        return new SizedIngredient(ingredient, count);
    }

}
