/*
 * Fluid-only recipe with one input FluidStack and four output slots. The item-side Recipe methods
 * never match and return an empty stack, so machine code must use getInputFluid and getOutputs
 * directly. The serializer reads JSON "input" plus "outputs" keyed output_0 to output_3 and fills
 * absent keys with FluidStack.EMPTY. The network form is the input followed by four outputs.
 */
package com.solneren.assembly_expansion.common.recipe;

import com.google.gson.JsonObject;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class DistillationColumnRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final FluidStack inputFluid;
    /**
     * Has length 4 with EMPTY placeholders when built by Serializer, so no element is null.
     */
    private final FluidStack[] outputs;

    public DistillationColumnRecipe(ResourceLocation id, FluidStack inputFluid, FluidStack[] outputs) {
        this.id = id;
        this.inputFluid = inputFluid;
        this.outputs = outputs;
    }

    public FluidStack getInputFluid() {return inputFluid;}
    /**
     * Returns the internal array itself, so writes through it change this recipe.
     */
    public FluidStack[] getOutputs() {return outputs;}

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Always false, so lookups by container never select this recipe.
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        // Item results are always empty; outputs are fluids only.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return ItemStack.f_41583_;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return AERecipes.DISTILLATION_COLUMN_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return AERecipes.DISTILLATION_COLUMN_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<DistillationColumnRecipe> {

        @Override
        public DistillationColumnRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pSerializedRecipe) {
            JsonObject inputJson = GsonHelper.m_13930_(pSerializedRecipe, "input");
            // Input is an object like {"fluid": "minecraft:water", "amount": 1000}. Both keys are
            // required and amount must be an int.
            FluidStack input = new FluidStack(
                    ForgeRegistries.FLUIDS.getValue(new ResourceLocation(GsonHelper.m_13906_(inputJson, "fluid"))),
                    GsonHelper.m_13927_(inputJson, "amount")
            );

            // The count 4 must match the network read loop, and the write loop writes as many
            // elements as the array holds.
            FluidStack[] outputs = new FluidStack[4];
            JsonObject outputsJson = GsonHelper.m_13930_(pSerializedRecipe, "outputs");
            for (int i = 0; i < 4; i++) {
                // Gaps are allowed: output_0 and output_2 alone give [stack, EMPTY, stack, EMPTY].
                // Keys such as output_4 are never read.
                if (outputsJson.has("output_" + i)) {
                    JsonObject outJson = GsonHelper.m_13930_(outputsJson, "output_" + i);
                    outputs[i] = new FluidStack(
                            ForgeRegistries.FLUIDS.getValue(new ResourceLocation(GsonHelper.m_13906_(outJson, "fluid"))),
                            GsonHelper.m_13927_(outJson, "amount")
                    );
                } else {
                    outputs[i] = FluidStack.EMPTY;
                }
            }

            return new DistillationColumnRecipe(pRecipeId, input, outputs);
        }

        @Override
        public @Nullable DistillationColumnRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            FluidStack input = buf.readFluidStack();
            FluidStack[] outputs = new FluidStack[4];
            // Reads exactly four stacks, so a recipe built by other code with a different output
            // count will not round-trip over the network.
            for (int i = 0; i < 4; i++) {
                outputs[i] = buf.readFluidStack();
            }
            return new DistillationColumnRecipe(id, input, outputs);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, DistillationColumnRecipe recipe) {
            buf.writeFluidStack(recipe.inputFluid);
            // Writes every element, EMPTY ones included, so the slot positions survive the trip.
            for (FluidStack out : recipe.outputs) {
                buf.writeFluidStack(out);
            }
        }
    }
}
