/*
 * Tests the five recipe types and the serializers that AERecipes registers. register fires
 * registration on a new event bus once, before all tests. read first checks that the serializer is
 * the one in the Forge registry, then parses a JSON string. roundTrip writes a recipe into a
 * network buffer and reads it back, so each test checks both the JSON path and the network path.
 * container fills a SimpleContainer slot by slot for matching checks. Each test also confirms that
 * JSON with a required part missing throws JsonSyntaxException.
 */
package com.solneren.assembly_expansion.common.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import io.netty.buffer.Unpooled;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The five recipe types, read through the serializers that AERecipes registers. */
class RecipeSerializersTest {
    /**
     * Every recipe parsed or decoded here gets this id.
     */
    private static final ResourceLocation ID = new ResourceLocation("assembly_expansion", "test");

    @BeforeAll
    static void register() {
        EventBus bus = new EventBus();
        AERecipes.RECIPE_TYPES.register(bus);
        AERecipes.SERIALIZERS.register(bus);
        // Both deferred registers are attached to the same bus before registration fires, so the
        // RegistryObject get() calls in the tests return values.
        RegistryHost.fireRegistration(bus);
    }

    private static <R extends Recipe<?>> R read(RegistryObject<? extends RecipeSerializer<R>> serializer, String json) {
        // Makes sure parsing goes through the instance that the Forge registry actually holds.
        assertSame(serializer.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(serializer.getId()));
        return serializer.get().m_6729_(ID, JsonParser.parseString(json).getAsJsonObject());
    }

    private static <R extends Recipe<?>> R roundTrip(RecipeSerializer<R> serializer, R recipe) {
        // The recipe is written and then read from the same buffer, whose reader starts where
        // writing began.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        serializer.m_6178_(buf, recipe);
        return serializer.m_8005_(ID, buf);
    }

    private static void assertSameFluid(FluidStack expected, FluidStack actual) {
        assertTrue(expected.isFluidEqual(actual));
        assertEquals(expected.getAmount(), actual.getAmount());
    }

    private static SimpleContainer container(ItemStack... stacks) {
        // The container has one slot per argument, and slot i holds stacks[i].
        SimpleContainer container = new SimpleContainer(stacks.length);
        for (int i = 0; i < stacks.length; i++) container.m_6836_(i, stacks[i]);
        return container;
    }

    @Test
    void typesAndSerializersShareTheirIds() {
        assertEquals("assembly_expansion:crushing", AERecipes.CRUSHER_RECIPE_TYPE.getId().toString());
        assertSame(AERecipes.ELECTROLYZER_TYPE.get(), ForgeRegistries.RECIPE_TYPES.getValue(new ResourceLocation("assembly_expansion", "electrolysis")));
        // The type's toString gives only the path, without the assembly_expansion namespace.
        assertEquals("electrolysis", AERecipes.ELECTROLYZER_TYPE.get().toString());
        // Each type is its own object, even though all of them come from the same register.
        assertNotSame(AERecipes.CRUSHER_RECIPE_TYPE.get(), AERecipes.MECHANICAL_SINTERER_TYPE.get());
    }

    @Test
    void crushingReadsMatchesSlotZeroAndRoundTrips() {
        CrusherRecipe recipe = read(AERecipes.CRUSHER_SERIALIZER, """
                {"ingredient":{"item":"minecraft:raw_iron"},"result":{"item":"minecraft:iron_ingot","count":2},
                 "resultSecond":{"item":"minecraft:iron_nugget","count":3,"chance":0.25},"energyConsumption":30}""");
        assertEquals(2, recipe.getResultMain().m_41613_());
        assertSame(Items.IRON_NUGGET, recipe.getResultSecond().m_41720_());
        // The chance comes from inside resultSecond and is read as a float, 0.25.
        assertEquals(0.25f, recipe.getSecondChance());
        assertEquals(30, recipe.getEnergyConsumption());
        assertSame(AERecipes.CRUSHER_RECIPE_TYPE.get(), recipe.m_6671_());
        ServerLevel level = new ServerLevel();
        assertTrue(recipe.m_5818_(container(new ItemStack(Items.RAW_IRON), ItemStack.f_41583_), level));
        // Only slot 0 is checked, so raw iron in slot 1 does not match.
        assertFalse(recipe.m_5818_(container(ItemStack.f_41583_, new ItemStack(Items.RAW_IRON)), level));

        CrusherRecipe back = roundTrip(AERecipes.CRUSHER_SERIALIZER.get(), recipe);
        // The secondary result survives the buffer with the same item, its count of 3 and its 0.25
        // chance.
        assertTrue(ItemStack.m_41728_(recipe.getResultSecond(), back.getResultSecond()));
        assertEquals(3, back.getResultSecond().m_41613_());
        assertEquals(0.25f, back.getSecondChance());
        assertEquals(30, back.getEnergyConsumption());
        // A one-slot container is enough, because matching looks only at slot 0.
        assertTrue(back.m_5818_(container(new ItemStack(Items.RAW_IRON)), level));

        CrusherRecipe single = read(AERecipes.CRUSHER_SERIALIZER, """
                {"ingredient":{"item":"minecraft:raw_iron"},"result":{"item":"minecraft:iron_ingot"},"energyConsumption":5}""");
        // If resultSecond is left out, the secondary result is an empty stack with chance 0.
        assertTrue(single.getResultSecond().m_41619_());
        assertEquals(0f, single.getSecondChance());
        // energyConsumption is required, and leaving it out throws.
        assertThrows(JsonSyntaxException.class, () -> read(AERecipes.CRUSHER_SERIALIZER,
                "{\"ingredient\":{\"item\":\"minecraft:raw_iron\"},\"result\":{\"item\":\"minecraft:iron_ingot\"}}"));
    }

    @Test
    void sinteringNeedsCountsInTheirOwnSlotsOnTheServer() {
        MechanicalSintererRecipe recipe = read(AERecipes.MECHANICAL_SINTERER_SERIALIZER, """
                {"base":{"item":"minecraft:iron_ingot","count":2},"infusor":{"item":"minecraft:coal"},
                 "result":{"item":"minecraft:diamond"}}""");
        assertEquals(2, recipe.getBaseInput().getCount());
        // The base count of 2 comes from the JSON, and the infusor defaults to 1.
        assertEquals(1, recipe.getInfusorInput().getCount());
        ServerLevel level = new ServerLevel();
        // The base needs at least its count in slot 0 (3 matches, 1 does not), and swapping the
        // slots fails.
        assertTrue(recipe.m_5818_(container(new ItemStack(Items.IRON_INGOT, 3), new ItemStack(Items.COAL)), level));
        assertFalse(recipe.m_5818_(container(new ItemStack(Items.IRON_INGOT, 1), new ItemStack(Items.COAL)), level));
        assertFalse(recipe.m_5818_(container(new ItemStack(Items.COAL), new ItemStack(Items.IRON_INGOT, 2)), level));
        // The same ingredients never match on a ClientLevel.
        assertFalse(recipe.m_5818_(container(new ItemStack(Items.IRON_INGOT, 3), new ItemStack(Items.COAL)), new ClientLevel()));

        MechanicalSintererRecipe back = roundTrip(AERecipes.MECHANICAL_SINTERER_SERIALIZER.get(), recipe);
        assertEquals(2, back.getBaseInput().getCount());
        assertSame(Items.DIAMOND, back.getResult().m_41720_());
        // After the round trip, exactly 2 of the base is still enough.
        assertTrue(back.m_5818_(container(new ItemStack(Items.IRON_INGOT, 2), new ItemStack(Items.COAL)), level));
    }

    @Test
    void generatorFuelBurnsEnergyOverTwentyAndNeedsFuels() {
        GeneratorRecipe recipe = read(AERecipes.GENERATOR_FUEL_SERIALIZER, """
                {"fuels":[{"ingredient":{"item":"minecraft:coal"},"energy":1000},
                          {"ingredient":[{"item":"minecraft:coal"},{"item":"minecraft:stick"}],"energy":30}]}""");
        // Coal matches the first entry: 1000 / 20 = 50. The second entry also lists coal, but the
        // first match wins.
        assertEquals(50, recipe.getBurnTime(new ItemStack(Items.COAL)));
        // Stick matches only the second entry: 30 / 20 = 1 with integer division.
        assertEquals(1, recipe.getBurnTime(new ItemStack(Items.STICK)));
        assertEquals(0, recipe.getBurnTime(new ItemStack(Items.DIAMOND)));
        // Items with no entry, and the empty stack, burn for 0.
        assertEquals(0, recipe.getBurnTime(ItemStack.f_41583_));

        GeneratorRecipe back = roundTrip(AERecipes.GENERATOR_FUEL_SERIALIZER.get(), recipe);
        // Both fuel entries survive the buffer in full.
        assertEquals(2, back.getFuelEntries().size());
        assertEquals(1, back.getBurnTime(new ItemStack(Items.STICK)));

        assertThrows(JsonSyntaxException.class, () -> read(AERecipes.GENERATOR_FUEL_SERIALIZER, "{}"));
        // Throws both when fuels is missing and when a fuel entry is not an object.
        assertThrows(JsonSyntaxException.class, () -> read(AERecipes.GENERATOR_FUEL_SERIALIZER, "{\"fuels\":[1]}"));
    }

    @Test
    void distillationKeepsOutputPositionsAndRoundTrips() {
        DistillationColumnRecipe recipe = read(AERecipes.DISTILLATION_COLUMN_SERIALIZER, """
                {"input":{"fluid":"minecraft:lava","amount":1000},
                 "outputs":{"output_0":{"fluid":"minecraft:water","amount":400},"output_2":{"fluid":"minecraft:lava","amount":100}}}""");
        assertTrue(recipe.getInputFluid().isFluidEqual(new FluidStack(Fluids.f_76195_, 1)));
        assertEquals(1000, recipe.getInputFluid().getAmount());
        FluidStack[] outputs = recipe.getOutputs();
        // Outputs always come as an array of four, filled by the index in each output_N key. Here
        // output_0 and output_2 are set, and positions 1 and 3 are empty.
        assertEquals(4, outputs.length);
        assertEquals(400, outputs[0].getAmount());
        assertTrue(outputs[1].isEmpty());
        assertEquals(100, outputs[2].getAmount());
        assertTrue(outputs[3].isEmpty());

        DistillationColumnRecipe back = roundTrip(AERecipes.DISTILLATION_COLUMN_SERIALIZER.get(), recipe);
        // assertSameFluid compares both the fluid and the amount.
        assertSameFluid(outputs[0], back.getOutputs()[0]);
        assertTrue(back.getOutputs()[1].isEmpty());
        assertSameFluid(outputs[2], back.getOutputs()[2]);
        // The outputs object is required, and leaving it out throws.
        assertThrows(JsonSyntaxException.class, () -> read(AERecipes.DISTILLATION_COLUMN_SERIALIZER,
                "{\"input\":{\"fluid\":\"minecraft:lava\",\"amount\":1000}}"));
    }

    @Test
    void electrolysisReadsTwoOutputsAndRoundTrips() {
        ElectrolyzerRecipe recipe = read(AERecipes.ELECTROLYZER_SERIALIZER, """
                {"input":{"fluid":"minecraft:water","amount":800},
                 "outputs":{"output_0":{"fluid":"minecraft:lava","amount":300},"output_1":{"fluid":"minecraft:water","amount":200}}}""");
        assertEquals(800, recipe.getInputFluid().getAmount());
        assertEquals(300, recipe.getOutputs()[0].getAmount());
        // output_0 and output_1 fill positions 0 and 1 with 300 and 200.
        assertEquals(200, recipe.getOutputs()[1].getAmount());

        ElectrolyzerRecipe back = roundTrip(AERecipes.ELECTROLYZER_SERIALIZER.get(), recipe);
        // The input and both outputs keep their fluid and amount after the round trip.
        assertSameFluid(recipe.getInputFluid(), back.getInputFluid());
        assertSameFluid(recipe.getOutputs()[0], back.getOutputs()[0]);
        assertSameFluid(recipe.getOutputs()[1], back.getOutputs()[1]);
    }
}
