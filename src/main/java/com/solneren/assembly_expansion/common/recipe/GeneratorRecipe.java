/*
 * Defines a fuel table for a generator as a data-driven recipe: the JSON or network serializer
 * builds an ordered list of FuelEntry objects, each pairing an Ingredient with an energy amount,
 * and getBurnTime scans that list to turn a stack into a burn time. The standard recipe hooks are
 * inert here: they accept any container and any size and yield a shared constant stack, so the
 * recipe carries its value only through getBurnTime and getFuelEntries. The JSON reader and both
 * network methods must agree on the entry layout and on the count-then-entries order.
 */
package com.solneren.assembly_expansion.common.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GeneratorRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    /**
     * Order is significant because getBurnTime stops at the first entry whose ingredient accepts
     * the stack, so an earlier broad entry shadows a later specific one.
     */
    private final List<FuelEntry> fuelEntries;

    public GeneratorRecipe(ResourceLocation id, List<FuelEntry> fuelEntries) {
        this.id = id;
        this.fuelEntries = fuelEntries;
    }

    /**
     * Returns zero for a stack flagged by the first check without looking at any entry, otherwise
     * the first matching entry's energy divided by 20, and zero again when no entry matches.
     */
    public int getBurnTime(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        for (FuelEntry entry : fuelEntries) {
            if (entry.isItemValid(stack)) {
                // Integer division truncates, so an energy of 1000 gives 50, 1010 also gives 50,
                // and any energy below 20 gives 0.
                return entry.getEnergy() / 20;
            }
        }
        return 0;
    }

    public List<FuelEntry> getFuelEntries() {
        return fuelEntries;
    }

    @Override
    public boolean m_5818_(Container inv, Level level) {
        return true;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return ItemStack.f_41583_;
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return AERecipes.GENERATOR_FUEL_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return AERecipes.GENERATOR_FUEL_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<GeneratorRecipe> {
        @Override
        public GeneratorRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            List<FuelEntry> entries = new ArrayList<>();
            // A missing or non-array "fuels" key is rejected, but an empty array is accepted and
            // yields a recipe whose getBurnTime is zero for every stack.
            if (json.has("fuels") && json.get("fuels").isJsonArray()) {
                JsonArray jsonArray = json.getAsJsonArray("fuels");
                for (JsonElement element : jsonArray) {
                    if (element.isJsonObject()) {
                        entries.add(FuelEntry.fromJson(element.getAsJsonObject()));
                    } else {
                        // One non-object element aborts the whole recipe rather than being
                        // skipped.
                        throw new JsonSyntaxException("Each element in the 'fuels' array must be a JSON object");
                    }
                }
                return new GeneratorRecipe(recipeId, entries);
            } else {
                throw new JsonSyntaxException("The 'fuels' array is missing from the fuel generator recipe");
            }
        }

        @Override
        @Nullable
        public GeneratorRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // The count is read before the entries, mirroring the order in which the writer below
            // emits them.
            int size = buffer.readInt();
            List<FuelEntry> entries = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                entries.add(FuelEntry.fromNetwork(buffer));
            }
            return new GeneratorRecipe(recipeId, entries);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, GeneratorRecipe recipe) {
            // Writes the entry count first, then each entry in list order, so the reader rebuilds
            // the list in the same order and the first-match rule survives the trip.
            buffer.writeInt(recipe.getFuelEntries().size());
            for (FuelEntry entry : recipe.getFuelEntries()) {
                entry.toNetwork(buffer);
            }
        }
    }

    public static class FuelEntry {
        private final Ingredient ingredient;
        private final int energy;

        public FuelEntry(Ingredient ingredient, int energy) {
            this.ingredient = ingredient;
            this.energy = energy;
        }

        public Ingredient getIngredient() {
            return ingredient;
        }

        public int getEnergy() {
            return energy;
        }

        /**
         * A null ingredient is treated as matching nothing instead of being dereferenced.
         */
        public boolean isItemValid(ItemStack stack) {
            return ingredient != null && ingredient.test(stack);
        }

        /**
         * Reads the "ingredient" element and the integer "energy" field; the GsonHelper call fails
         * the parse when "energy" is absent or not a number.
         */
        public static FuelEntry fromJson(JsonObject json) {
            Ingredient ingredient = Ingredient.m_43917_(json.get("ingredient"));
            int energy = GsonHelper.m_13927_(json, "energy");
            return new FuelEntry(ingredient, energy);
        }

        /**
         * The ingredient goes first and the energy second, matching the read order in fromNetwork.
         */
        public void toNetwork(FriendlyByteBuf buffer) {
            ingredient.m_43923_(buffer);
            buffer.writeInt(energy);
        }

        public static FuelEntry fromNetwork(FriendlyByteBuf buffer) {
            Ingredient ingredient = Ingredient.m_43940_(buffer);
            int energy = buffer.readInt();
            return new FuelEntry(ingredient, energy);
        }
    }
}
