/*
 * Describes a two-input sintering recipe: slot 0 of a container must satisfy the base
 * SizedIngredient and slot 1 the infusor SizedIngredient, and a fixed ItemStack is the result. The
 * nested Serializer builds instances from the "base", "infusor" and "result" JSON objects and
 * moves them over the network as base, infusor and result in that fixed order. The ingredient-list
 * hook exposes both plain ingredients so listing code can show the inputs.
 */
package com.solneren.assembly_expansion.common.recipe;

import com.google.gson.JsonObject;
import com.solneren.assembly_expansion.common.inventory.SizedIngredient;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MechanicalSintererRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final SizedIngredient baseInput;
    private final SizedIngredient infusorInput;
    private final ItemStack result;

    public MechanicalSintererRecipe(ResourceLocation id, SizedIngredient baseInput, SizedIngredient infusorInput, ItemStack result) {
        this.id = id;
        this.baseInput = baseInput;
        this.infusorInput = infusorInput;
        this.result = result;
    }

    public SizedIngredient getBaseInput() {
        return this.baseInput;
    }

    public SizedIngredient getInfusorInput() {
        return this.infusorInput;
    }

    @Override
    public boolean m_5818_(Container inv, Level level) {
        // When the level's check returns true the recipe never matches, so matching is only
        // evaluated on levels where it is false.
        if (level.m_5776_()) {
            return false;
        }
        // Slot positions are fixed: index 0 is tested against the base input and index 1 against
        // the infusor, each through SizedIngredient.test.
        return this.baseInput.test(inv.m_8020_(0)) && this.infusorInput.test(inv.m_8020_(1));
    }

    @Override
    public ItemStack m_5874_(Container inv, RegistryAccess registryAccess) {
        // Passes the stored result through m_41777_, unlike the method below, which returns the
        // stored field itself.
        return this.result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return AERecipes.MECHANICAL_SINTERER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return AERecipes.MECHANICAL_SINTERER_TYPE.get();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // The list holds the base ingredient first and the infusor second, matching slot order;
        // any size carried by SizedIngredient is not part of this list.
        NonNullList<Ingredient> vanillaList = NonNullList.m_122779_();
        vanillaList.add(this.baseInput.getIngredient());
        vanillaList.add(this.infusorInput.getIngredient());
        return vanillaList;
    }

    public ItemStack getResult() {
        return result;
    }

    public static class Serializer implements RecipeSerializer<MechanicalSintererRecipe> {
        @Override
        public MechanicalSintererRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            // Each of "base", "infusor" and "result" must be a JSON object; GsonHelper throws when
            // one is missing, so an incomplete recipe fails to load.
            SizedIngredient baseInput = SizedIngredient.fromJson(GsonHelper.m_13930_(json, "base"));
            SizedIngredient infusorInput = SizedIngredient.fromJson(GsonHelper.m_13930_(json, "infusor"));
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));

            return new MechanicalSintererRecipe(recipeId, baseInput, infusorInput, output);
        }

        @Override
        @Nullable
        public MechanicalSintererRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // Read order must match the write order in m_6178_: base, then infusor, then the
            // result stack.
            SizedIngredient baseInput = SizedIngredient.fromNetwork(buffer);
            SizedIngredient infusorInput = SizedIngredient.fromNetwork(buffer);
            ItemStack output = buffer.m_130267_();

            return new MechanicalSintererRecipe(recipeId, baseInput, infusorInput, output);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, MechanicalSintererRecipe recipe) {
            // Fields are read directly rather than through the getters, in the same base, infusor,
            // result order the reader expects.
            recipe.baseInput.toNetwork(buffer);
            recipe.infusorInput.toNetwork(buffer);
            buffer.m_130055_(recipe.result);
        }
    }
}
