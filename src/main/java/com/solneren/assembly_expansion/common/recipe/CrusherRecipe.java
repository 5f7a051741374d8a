/*
 * Crusher recipe: one ingredient tested against slot 0, a main result, an optional second result
 * with a chance, and an energy cost. The serializer builds it from JSON and from the network
 * buffer. The buffer is read in the same order it is written: ingredient, main result, second
 * result, chance, energy.
 */
package com.solneren.assembly_expansion.common.recipe;

import com.google.gson.JsonObject;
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

public class CrusherRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    /**
     * ItemStack.f_41583_ when the JSON has no resultSecond.
     */
    private final ItemStack resultSecond;
    /**
     * 0 when there is no second result; 1 when resultSecond is present without a "chance" key.
     */
    private final float secondChance;
    private final int energyConsumption;

    public CrusherRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, ItemStack resultSecond, float secondChance, int energyConsumption) {
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
        this.resultSecond = resultSecond;
        this.secondChance = secondChance;
        this.energyConsumption = energyConsumption;

    }

    @Override
    public boolean m_5818_(Container pContainer, Level pLevel) {
        // Only slot 0 is tested; all other slots are ignored.
        return ingredient.test(pContainer.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container pContainer, RegistryAccess pRegistryAccess) {
        // Unlike m_8043_ and getResultMain, this passes the stored result through m_41777_ before
        // returning it.
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int pWidth, int pHeight) {
        // Accepts any grid size.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess pRegistryAccess) {
        // Returns the stored instance itself, so callers must not modify it.
        return result;
    }

    public ItemStack getResultMain() {
        return result;
    }

    public ItemStack getResultSecond() {
        return resultSecond;
    }

    public float getSecondChance() {
        return secondChance;
    }

    public int getEnergyConsumption() {
        return energyConsumption;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return AERecipes.CRUSHER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return AERecipes.CRUSHER_RECIPE_TYPE.get();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Always a single-element list holding the one ingredient.
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.add(ingredient);
        return list;
    }

    public static class Serializer implements RecipeSerializer<CrusherRecipe> {

        @Override
        public CrusherRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pSerializedRecipe) {
            // Ингредиент
            Ingredient ingredient = Ingredient.m_43917_(GsonHelper.m_13930_(pSerializedRecipe, "ingredient"));

            // Основной результат
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(pSerializedRecipe, "result"));

            // Дополнительный результат
            ItemStack resultSecond = ItemStack.f_41583_;
            // The defaults remain when the JSON has no "resultSecond" object.
            float chance = 0f;
            // The second result's "chance" sits inside its own object, e.g. "resultSecond":
            // {"item": "...", "chance": 0.25} gives 0.25; without the key the chance is 1.
            if (pSerializedRecipe.has("resultSecond")) {
                JsonObject resultSecondObj = GsonHelper.m_13930_(pSerializedRecipe, "resultSecond");
                resultSecond = ShapedRecipe.m_151274_(resultSecondObj);
                chance = GsonHelper.m_13820_(resultSecondObj, "chance", 1f);
            }

            // Энергопотребление
            int energy = GsonHelper.m_13927_(pSerializedRecipe, "energyConsumption");

            // "energyConsumption" is required; GsonHelper throws if it is missing.
            return new CrusherRecipe(pRecipeId, ingredient, result, resultSecond, chance, energy);
        }

        @Override
        public @Nullable CrusherRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Must read in the exact order m_6178_ writes, or every later field is misread.
            Ingredient ingredient = Ingredient.m_43940_(buf);
            ItemStack result = buf.m_130267_();
            ItemStack resultSecond = buf.m_130267_();
            float chance = buf.readFloat();
            int energy = buf.readInt();

            return new CrusherRecipe(id, ingredient, result, resultSecond, chance, energy);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, CrusherRecipe recipe) {
            // Written in the order m_8005_ reads: ingredient, result, resultSecond, chance,
            // energy.
            recipe.ingredient.m_43923_(buf);
            buf.m_130055_(recipe.result);
            buf.m_130055_(recipe.resultSecond);
            buf.writeFloat(recipe.secondChance);
            buf.writeInt(recipe.energyConsumption);
        }
    }
}
