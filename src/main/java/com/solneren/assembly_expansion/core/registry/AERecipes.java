/*
 * Declares the mod's recipe types and their JSON serializers in two DeferredRegisters, pairing
 * each machine's type with a serializer registered under the same path. The type is the key
 * machine code uses to look recipes up, while the serializer id is what a recipe file's type field
 * names so it gets parsed into that recipe class. Type and serializer live in different
 * registries, so the shared path does not collide.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.recipe.CrusherRecipe;
import com.solneren.assembly_expansion.common.recipe.DistillationColumnRecipe;
import com.solneren.assembly_expansion.common.recipe.ElectrolyzerRecipe;
import com.solneren.assembly_expansion.common.recipe.GeneratorRecipe;
import com.solneren.assembly_expansion.common.recipe.MechanicalSintererRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AERecipes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.f_256954_, "assembly_expansion");

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "assembly_expansion");

    public static final RegistryObject<RecipeType<CrusherRecipe>> CRUSHER_RECIPE_TYPE =
            RECIPE_TYPES.register("crushing", () -> new RecipeType<>() {});

    /**
     * A recipe file whose type is assembly_expansion:crushing is parsed by
     * CrusherRecipe.Serializer.
     */
    public static final RegistryObject<RecipeSerializer<CrusherRecipe>> CRUSHER_SERIALIZER =
            SERIALIZERS.register("crushing", CrusherRecipe.Serializer::new);

    /**
     * The generator pair uses the path generator_fuel, so recipe files must name
     * assembly_expansion:generator_fuel.
     */
    public static final RegistryObject<RecipeSerializer<GeneratorRecipe>> GENERATOR_FUEL_SERIALIZER =
            SERIALIZERS.register("generator_fuel", GeneratorRecipe.Serializer::new);

    public static final RegistryObject<RecipeType<GeneratorRecipe>> GENERATOR_FUEL_TYPE =
            RECIPE_TYPES.register("generator_fuel", () -> new RecipeType<>() {});

    public static final RegistryObject<RecipeType<MechanicalSintererRecipe>> MECHANICAL_SINTERER_TYPE =
            RECIPE_TYPES.register("sintering", () -> new RecipeType<>() {});

    public static final RegistryObject<RecipeSerializer<MechanicalSintererRecipe>> MECHANICAL_SINTERER_SERIALIZER =
            SERIALIZERS.register("sintering", MechanicalSintererRecipe.Serializer::new);

    public static final RegistryObject<RecipeType<DistillationColumnRecipe>> DISTILLATION_COLUMN_TYPE =
            RECIPE_TYPES.register("distillation", () -> new RecipeType<>() {});
    public static final RegistryObject<RecipeSerializer<DistillationColumnRecipe>> DISTILLATION_COLUMN_SERIALIZER =
            SERIALIZERS.register("distillation", DistillationColumnRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<ElectrolyzerRecipe>> ELECTROLYZER_TYPE =
            RECIPE_TYPES.register("electrolysis", () -> new RecipeType<>() {
                // Only the electrolysis type overrides toString; the others print the default
                // anonymous class name, for example in logs.
                @Override
                public String toString() { return "electrolysis"; }
            });
    public static final RegistryObject<RecipeSerializer<ElectrolyzerRecipe>> ELECTROLYZER_SERIALIZER =
            SERIALIZERS.register("electrolysis", ElectrolyzerRecipe.Serializer::new);
}
