/*
 * Fluid-only electrolyzer recipe: one input FluidStack split into two output slots. The item-side
 * Recipe methods never match and return an empty stack, so consumers read getInputFluid and
 * getOutputs directly. JSON keys output_0 and output_1 fill the slots, and a missing key becomes
 * FluidStack.EMPTY. The network form writes the input, then each output.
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

public class ElectrolyzerRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final FluidStack inputFluid;
    /**
     * Has length 2 when built by Serializer; absent outputs are EMPTY rather than null.
     */
    private final FluidStack[] outputFluids;

    public ElectrolyzerRecipe(ResourceLocation id, FluidStack stack, FluidStack[] outputFluids) {
        this.id = id;
        this.inputFluid = stack;
        this.outputFluids = outputFluids;
    }

    public FluidStack getInputFluid() {return inputFluid;}
    /**
     * Hands out the internal array, not a copy.
     */
    public FluidStack[] getOutputs() {return outputFluids;}

    @Override
    public boolean m_5818_(Container container, Level level) {
        // Always false; the machine matches on fluids, not on container contents.
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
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
        return AERecipes.ELECTROLYZER_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return AERecipes.ELECTROLYZER_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<ElectrolyzerRecipe> {

        @Override
        public ElectrolyzerRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject inputJson = GsonHelper.m_13930_(json, "input");

            // Both "fluid" and "amount" are required. The fluid id is a namespaced string such as
            // "minecraft:water".
            FluidStack input = new FluidStack(
                    ForgeRegistries.FLUIDS.getValue(new ResourceLocation(GsonHelper.m_13906_(inputJson, "fluid"))),
                    GsonHelper.m_13927_(inputJson, "amount")
            );

            // Two slots; this length must stay in step with the read loop below.
            FluidStack[] outputs = new FluidStack[2];
            JsonObject outputsJson = GsonHelper.m_13930_(json, "outputs");
            for (int i = 0; i < 2; i++) {
                // Any slot may be left out, e.g. only output_1 present gives [EMPTY, stack]. Keys
                // past output_1 are ignored.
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

            return new ElectrolyzerRecipe(id, input, outputs);
        }

        @Override
        public @Nullable ElectrolyzerRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            FluidStack input = buf.readFluidStack();
            FluidStack[] outputs = new FluidStack[2];
            // Always reads two stacks, matching what m_6178_ writes for a two-element array.
            for (int i  = 0; i < 2; i++){
                outputs[i] = buf.readFluidStack();
            }

            return new ElectrolyzerRecipe(id, input, outputs);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ElectrolyzerRecipe recipe) {
            buf.writeFluidStack(recipe.inputFluid);
            // Writes however many elements the array holds; a recipe with other than two outputs
            // would leave the reader out of step.
            for (FluidStack out : recipe.outputFluids) {
                buf.writeFluidStack(out);
            }
        }
    }
}
