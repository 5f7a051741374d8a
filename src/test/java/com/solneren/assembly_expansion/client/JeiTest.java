/*
 * Checks the JEI plugin through a runtime built after the game starts: its categories, catalysts
 * and recipe lists against the client level's recipe manager, the slot layouts and tooltips it
 * draws, and what it reports over the mod's machine screens. The static jei and recipes fields are
 * filled once in start. One test swaps the client level and restores it in finally, so the other
 * tests still see the original. Screen tests place machines in the server level at fresh positions
 * counted by placed, open them through a new server player, and read click areas, side panels and
 * fluid tanks in image-relative coordinates from getGuiLeft and getGuiTop.
 */
package com.solneren.assembly_expansion.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.client.jei.CrusherRecipeCategory;
import com.solneren.assembly_expansion.client.jei.DistillationColumnRecipeCategory;
import com.solneren.assembly_expansion.client.jei.ElectrolyzerRecipeCategory;
import com.solneren.assembly_expansion.client.jei.GeneratorRecipeCategory;
import com.solneren.assembly_expansion.client.jei.MechanicalSintererRecipeCategory;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
import com.solneren.assembly_expansion.common.recipe.CrusherRecipe;
import com.solneren.assembly_expansion.common.recipe.DistillationColumnRecipe;
import com.solneren.assembly_expansion.common.recipe.GeneratorRecipe;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IClickableIngredient;
import mezz.jei.api.runtime.StandInJeiRuntime;
import mezz.jei.api.runtime.StandInRecipeLayout;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The JEI plugin as JEI runs it once the client level has the mod's recipes. */
class JeiTest {
    /**
     * Runtime returned by current() after start, shared by all tests here.
     */
    private static StandInJeiRuntime jei;
    /**
     * The client level's recipe manager; JEI's recipe lists are compared with it, not with the
     * server's.
     */
    private static RecipeManager recipes;

    @BeforeAll
    static void start() {
        // The game must be started before current() is called and before the client level can be
        // read.
        TestGame.start();
        jei = StandInJeiRuntime.current();
        recipes = Minecraft.m_91087_().f_91073_.m_7465_();
    }

    @Test
    void fiveCategoriesWithTheirMachineListTheModsRecipes() {
        // The order is compared exactly, so registering the categories in another order fails
        // here.
        assertEquals(List.of(CrusherRecipeCategory.TYPE, GeneratorRecipeCategory.TYPE, MechanicalSintererRecipeCategory.TYPE,
                DistillationColumnRecipeCategory.TYPE, ElectrolyzerRecipeCategory.TYPE),
                jei.getCategories().stream().map(IRecipeCategory::getRecipeType).toList());
        assertMachine(CrusherRecipeCategory.TYPE, AEMachineBlocks.CRUSHER.get());
        assertMachine(GeneratorRecipeCategory.TYPE, AEMachineBlocks.GENERATOR.get());
        assertMachine(MechanicalSintererRecipeCategory.TYPE, AEMachineBlocks.MECHANICAL_SINTERER.get());
        // For the column, the base, section and top are catalysts in that order.
        assertMachine(DistillationColumnRecipeCategory.TYPE, AEMachineBlocks.DISTILLATION_COLUMN_BASE.get(),
                AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get(), AEMachineBlocks.DISTILLATION_COLUMN_TOP.get());
        assertMachine(ElectrolyzerRecipeCategory.TYPE, AEMachineBlocks.ELECTROLYZER.get());
        // The electric furnace is the only catalyst this runtime lists for each of the three
        // vanilla cooking types.
        for (RecipeType<?> vanilla : List.of(RecipeTypes.SMELTING, RecipeTypes.BLASTING, RecipeTypes.SMOKING)) {
            assertEquals(List.of(AEMachineBlocks.ELECTRIC_FURNACE.get().m_5456_()),
                    jei.getCatalysts(vanilla).stream().map(ItemStack::m_41720_).toList());
        }

        // Exactly one crusher recipe is loaded; later tests read it with get(0).
        assertEquals(1, jei.getRecipes(CrusherRecipeCategory.TYPE).size());
        assertEquals(recipes.m_44013_(AERecipes.CRUSHER_RECIPE_TYPE.get()), jei.getRecipes(CrusherRecipeCategory.TYPE));
        assertEquals(recipes.m_44013_(AERecipes.MECHANICAL_SINTERER_TYPE.get()), jei.getRecipes(MechanicalSintererRecipeCategory.TYPE));
        assertEquals(recipes.m_44013_(AERecipes.DISTILLATION_COLUMN_TYPE.get()), jei.getRecipes(DistillationColumnRecipeCategory.TYPE));
        assertEquals(recipes.m_44013_(AERecipes.ELECTROLYZER_TYPE.get()), jei.getRecipes(ElectrolyzerRecipeCategory.TYPE));
        // Generator recipes are fuel entries in load order: 8000 for the first, which the layout
        // test shows is coal, then 4000.
        assertEquals(List.of(8000, 4000), energies(jei));
    }

    /** The first machine is the icon; all of them are the catalysts. */
    private static void assertMachine(RecipeType<?> type, Block... machines) {
        // The icon is expected to be a Drawable carrying an ingredient; any other icon type makes
        // the cast throw.
        ItemStack icon = (ItemStack) ((StandInJeiRuntime.Drawable) jei.getCategory(type).getIcon()).ingredient();
        // assertSame checks the item object itself, not an equal stack.
        assertSame(machines[0].m_5456_(), icon.m_41720_());
        // Catalysts are compared as an ordered list of items, so their number and their order both
        // matter.
        assertEquals(Arrays.stream(machines).map(Block::m_5456_).toList(), jei.getCatalysts(type).stream().map(ItemStack::m_41720_).toList());
    }

    private static List<Integer> energies(StandInJeiRuntime runtime) {
        // The generator category's recipe objects are GeneratorRecipe.FuelEntry values, one per
        // fuel, so this lists each fuel's energy.
        return runtime.getRecipes(GeneratorRecipeCategory.TYPE).stream().map(GeneratorRecipe.FuelEntry::getEnergy).toList();
    }

    @Test
    void generatorKeepsFuelsWhoseItemOrTagResolvesAndNothingIsListedWithoutALevel() {
        // The level is saved first and put back in finally, because jei, recipes and later tests
        // rely on it.
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        try {
            mc.f_91073_ = new ClientLevel();
            // A fresh level with an empty recipe manager, so only the JSON below is loaded.
            mc.f_91073_.setRecipeManager(new RecipeManager());
            // An empty map from loadFromJson is expected. Fuel 1 uses an existing tag, fuel 2 only
            // a missing tag, fuel 3 a missing tag or coal, and fuel 4 a missing tag or
            // minecraft:none. Fuels 2 and 4 name nothing that resolves and are dropped, which
            // gives [1, 3].
            assertEquals(Map.of(), mc.f_91073_.m_7465_().loadFromJson(Map.of(new ResourceLocation("assembly_expansion", "fuels"),
                    JsonParser.parseString("""
                            {"type": "assembly_expansion:generator_fuel", "fuels": [
                              {"ingredient": {"tag": "assembly_expansion:all_upgrades"}, "energy": 1},
                              {"ingredient": {"tag": "assembly_expansion:no_such_tag"}, "energy": 2},
                              {"ingredient": [{"tag": "assembly_expansion:no_such_tag"}, {"item": "minecraft:coal"}], "energy": 3},
                              {"ingredient": [{"tag": "assembly_expansion:no_such_tag"}, {"tag": "minecraft:none"}], "energy": 4}]}"""))));
            // A new runtime runs only this plugin against the swapped level.
            StandInJeiRuntime fuels = StandInJeiRuntime.run(List.of(new AEJeiPlugin()));
            assertEquals(Set.of(GeneratorRecipeCategory.TYPE), fuels.getRecipeTypes()); // empty types are skipped
            assertEquals(List.of(1, 3), energies(fuels));

            // With no client level, all five categories are still registered but no recipes are
            // listed.
            mc.f_91073_ = null;
            StandInJeiRuntime noLevel = StandInJeiRuntime.run(List.of(new AEJeiPlugin()));
            assertEquals(5, noLevel.getCategories().size());
            assertTrue(noLevel.getRecipeTypes().isEmpty());
        } finally {
            mc.f_91073_ = level;
        }
    }

    // "ROLE x,y WxH[/capacity] [ingredients]" for each slot.
    private static List<String> slots(StandInRecipeLayout layout) {
        // The /capacity part appears only for slots with a positive fluid capacity, so item slots
        // never show it.
        return layout.getSlots().stream().map(s -> s.getRole() + " " + s.getX() + "," + s.getY() + " " + s.getWidth() + "x"
                + s.getHeight() + (s.getFluidCapacity() > 0 ? "/" + s.getFluidCapacity() : "") + " "
                + s.getIngredients().stream().map(i -> name(i.getIngredient())).toList()).toList();
    }

    private static String name(Object ingredient) {
        // Anything that is not an ItemStack is cast to FluidStack, so another ingredient type
        // throws ClassCastException.
        return ingredient instanceof ItemStack stack ? stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())
                : ((FluidStack) ingredient).getAmount() + " mB " + ForgeRegistries.FLUIDS.getKey(((FluidStack) ingredient).getFluid());
    }

    @Test
    void categoriesLayOutInputsAndOutputsWithCountsChanceAndEnergy() {
        // The single crusher recipe: raw tin gives two tin dust and, in the third slot, one lead
        // dust.
        CrusherRecipe crushing = jei.getRecipes(CrusherRecipeCategory.TYPE).get(0);
        StandInRecipeLayout layout = jei.layout(CrusherRecipeCategory.TYPE, crushing);
        assertEquals(List.of("INPUT 49,4 16x16 [1 assembly_expansion:raw_tin]", "OUTPUT 109,22 16x16 [2 assembly_expansion:tin_dust]", "OUTPUT 109,46 16x16 [1 assembly_expansion:lead_dust]"),
                slots(layout));
        // Only the third slot carries the chance line, with 10 as its argument.
        assertEquals(List.of(Component.m_237110_("jei.assembly_expansion.chance", 10)), layout.getSlots().get(2).getTooltip());
        IRecipeCategory<CrusherRecipe> crusher = jei.getCategory(CrusherRecipeCategory.TYPE);
        // 20 FE/t over the crusher's 180 ticks
        assertEquals(List.of(Component.m_237113_("20 FE/t"), Component.m_237113_("3600 FE")),
                crusher.getTooltipStrings(crushing, layout, 154, 55));
        // The point (154, 55) gets both energy lines, while (161, 30) gets none.
        assertEquals(List.of(), crusher.getTooltipStrings(crushing, layout, 161, 30));

        // The first fuel entry is coal, shown as one input slot and no output.
        assertEquals(List.of("INPUT 1,16 16x16 [1 minecraft:coal]"),
                slots(jei.layout(GeneratorRecipeCategory.TYPE, jei.getRecipes(GeneratorRecipeCategory.TYPE).get(0))));

        layout = jei.layout(MechanicalSintererRecipeCategory.TYPE, jei.getRecipes(MechanicalSintererRecipeCategory.TYPE).get(0));
        // Two coal dust and an iron ingot sinter into one steel ingot.
        assertEquals(List.of("INPUT 24,24 16x16 [2 assembly_expansion:coal_dust]", "INPUT 45,24 16x16 [1 minecraft:iron_ingot]", "OUTPUT 105,24 16x16 [1 assembly_expansion:steel_ingot]"),
                slots(layout));
        assertNotNull(layout.getSlots().get(0).getCustomRenderer(VanillaTypes.ITEM_STACK)); // count 2 is drawn
        // A slot showing count 1 gets no custom renderer.
        assertNull(layout.getSlots().get(1).getCustomRenderer(VanillaTypes.ITEM_STACK));

        // Column tanks are 16x37 and sized to the recipe's own amount: 1000 mB latex in, 600 water
        // and 100 lava out, with output slots 22 apart from x 72.
        assertEquals(List.of("INPUT 22,21 16x37/1000 [1000 mB assembly_expansion:latex]",
                        "OUTPUT 72,21 16x37/600 [600 mB minecraft:water]", "OUTPUT 94,21 16x37/100 [100 mB minecraft:lava]"),
                slots(jei.layout(DistillationColumnRecipeCategory.TYPE, jei.getRecipes(DistillationColumnRecipeCategory.TYPE).get(0))));
        // Electrolyzer tanks are 16x45 and scaled to 8000 mB here, above the amounts they show;
        // outputs sit at x 76 and 112.
        assertEquals(List.of("INPUT 4,9 16x45/8000 [1000 mB minecraft:water]",
                        "OUTPUT 76,9 16x45/8000 [500 mB assembly_expansion:latex]", "OUTPUT 112,9 16x45/8000 [250 mB minecraft:lava]"),
                slots(jei.layout(ElectrolyzerRecipeCategory.TYPE, jei.getRecipes(ElectrolyzerRecipeCategory.TYPE).get(0))));
    }

    @Test
    void missingOutputsLeaveNoChanceLineAndKeepTheTankGap() {
        // Parsed straight from JSON with only a result, so the recipe has no second output.
        CrusherRecipe single = (CrusherRecipe) RecipeManager.m_44045_(new ResourceLocation("assembly_expansion", "single"),
                JsonParser.parseString("""
                        {"type": "assembly_expansion:crushing", "ingredient": {"item": "minecraft:coal"},
                         "result": {"item": "assembly_expansion:coal_dust"}, "energyConsumption": 100}""").getAsJsonObject());
        StandInRecipeLayout layout = jei.layout(CrusherRecipeCategory.TYPE, single);
        // The third slot still exists but has no chance tooltip.
        assertEquals(List.of(), layout.getSlots().get(2).getTooltip());

        // Only output_2 is given, with no earlier outputs.
        DistillationColumnRecipe gap = (DistillationColumnRecipe) RecipeManager.m_44045_(new ResourceLocation("assembly_expansion", "gap"),
                JsonParser.parseString("""
                        {"type": "assembly_expansion:distillation", "input": {"fluid": "minecraft:water", "amount": 500},
                         "outputs": {"output_2": {"fluid": "minecraft:lava", "amount": 50}}}""").getAsJsonObject());
        // output_2 keeps its own position, 72 + 2 * 22 = 116, and the places at 72 and 94 are left
        // empty.
        assertEquals(List.of("INPUT 22,21 16x37/500 [500 mB minecraft:water]", "OUTPUT 116,21 16x37/50 [50 mB minecraft:lava]"),
                slots(jei.layout(DistillationColumnRecipeCategory.TYPE, gap)));
    }

    /**
     * Counts placed machines so each goes to a new spot; it is static, so positions keep advancing
     * across all tests in this class.
     */
    private static int placed;

    /** Places the machine in the server level (a column gets its sections and top) and returns where. */
    private static BlockPos place(Block machine) {
        ServerLevel level = StandInLauncher.serverLevel;
        // Machines go 3 blocks apart along x at y 70 and z 40 (x = 0, 3, 6 and so on), so a
        // four-block-high column never meets a neighbour.
        BlockPos pos = new BlockPos(3 * placed++, 70, 40);
        level.m_46597_(pos, machine.m_49966_());
        if (machine == AEMachineBlocks.DISTILLATION_COLUMN_BASE.get()) {
            level.m_46597_(pos.m_6630_(1), AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get().m_49966_());
            level.m_46597_(pos.m_6630_(2), AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get().m_49966_());
            level.m_46597_(pos.m_6630_(3), AEMachineBlocks.DISTILLATION_COLUMN_TOP.get().m_49966_());
            for (int i = 0; i < 20; i++) level.tick(); // the column checks itself every 20 ticks
        }
        return pos;
    }

    /** A player uses the machine; the client shows the screen of the menu the server opened. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static AbstractContainerScreen<?> open(BlockPos pos) {
        ServerLevel level = StandInLauncher.serverLevel;
        ServerPlayer player = new ServerPlayer(level);
        // Calls the block's m_6227_ with the state at pos, the player, the main hand and a null
        // hit result; the menu this opens is then read from the player's f_36096_ field.
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
        AbstractContainerMenu menu = player.f_36096_;
        // The client screen is built from the menu's own type, with an empty title.
        return (AbstractContainerScreen<?>) MenuScreens.open((MenuType) menu.m_6772_(), menu, player.m_150109_(), Component.m_237113_(""));
    }

    @Test
    void clickAreasOnEachMachineScreenLeadToTheirCategory() {
        // Each area is given as x, y, width and height relative to the screen's image; the furnace
        // area leads to all three vanilla cooking types.
        assertClickArea(AEMachineBlocks.CRUSHER.get(), 79, 35, 24, 24, CrusherRecipeCategory.TYPE);
        assertClickArea(AEMachineBlocks.ELECTRIC_FURNACE.get(), 79, 34, 24, 17, RecipeTypes.SMELTING, RecipeTypes.BLASTING, RecipeTypes.SMOKING);
        assertClickArea(AEMachineBlocks.MECHANICAL_SINTERER.get(), 75, 38, 22, 10, MechanicalSintererRecipeCategory.TYPE);
        assertClickArea(AEMachineBlocks.GENERATOR.get(), 56, 36, 14, 14, GeneratorRecipeCategory.TYPE);
        assertClickArea(AEMachineBlocks.DISTILLATION_COLUMN_BASE.get(), 47, 39, 25, 8, DistillationColumnRecipeCategory.TYPE);
        assertClickArea(AEMachineBlocks.ELECTROLYZER.get(), 29, 32, 42, 8, ElectrolyzerRecipeCategory.TYPE);
    }

    private static void assertClickArea(Block machine, int x, int y, int w, int h, RecipeType<?>... types) {
        AbstractContainerScreen<?> screen = open(place(machine));
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        assertEquals(List.of(types), jei.getRecipeTypesUnderMouse(screen, left + x, top + y));
        // The far corner is x + w - 1, y + h - 1; for the crusher, 79 + 24 - 1 = 102 and 35 + 24 -
        // 1 = 58 are still inside.
        assertEquals(List.of(types), jei.getRecipeTypesUnderMouse(screen, left + x + w - 1, top + y + h - 1));
        // One pixel to the right, x + w (103 for the crusher), must give no type.
        assertEquals(List.of(), jei.getRecipeTypesUnderMouse(screen, left + x + w, top + y + h - 1));
    }

    private static List<String> extraAreas(AbstractContainerScreen<?> screen) {
        // Each area becomes "x,y WxH" so it can be compared as a string.
        return jei.getGuiExtraAreas(screen).stream().map(JeiTest::rect).toList();
    }

    private static String rect(Rect2i r) {
        return r.m_110085_() + "," + r.m_110086_() + " " + r.m_110090_() + "x" + r.m_110091_();
    }

    @Test
    void openSidePanelsAreReportedAsExtraAreas() {
        // Only these four machines are checked; with both panels closed, none of them reports an
        // extra area.
        for (Block machine : List.of(AEMachineBlocks.CRUSHER.get(), AEMachineBlocks.ELECTRIC_FURNACE.get(),
                AEMachineBlocks.MECHANICAL_SINTERER.get(), AEMachineBlocks.ELECTROLYZER.get())) {
            AbstractContainerScreen<?> screen = open(place(machine));
            int left = screen.getGuiLeft();
            int top = screen.getGuiTop();
            assertEquals(List.of(), extraAreas(screen));
            screen.m_6375_(left - 20, top + 90, 0); // the upgrade button
            screen.m_86600_();
            // The 82-square upgrade panel ends at the image's left edge: it starts at left - 82
            // and 4 below the top.
            String upgrade = (left - 82) + "," + (top + 4) + " 82x82";
            assertEquals(List.of(upgrade), extraAreas(screen), machine.toString());
            screen.m_6375_(left + 180, top + 90, 0); // the config button (the electrolyzer has none)
            screen.m_86600_();
            // The second click adds the 75x82 config panel at left + 176 after the upgrade panel;
            // the electrolyzer keeps only the upgrade panel.
            assertEquals(machine == AEMachineBlocks.ELECTROLYZER.get() ? List.of(upgrade)
                    : List.of(upgrade, (left + 176) + "," + (top + 4) + " 75x82"), extraAreas(screen));
        }
    }

    @Test
    void fluidUnderTheMouseInTheTankScreensIsFound() {
        BlockPos pos = place(AEMachineBlocks.DISTILLATION_COLUMN_BASE.get());
        var column = StandInLauncher.serverLevel.m_7702_(pos);
        // Filling through the top side puts 1000 mB of latex into the tank drawn at x 26.
        column.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null)
                .fill(new FluidStack(AEFluids.LATEX.getSource(), 1000), IFluidHandler.FluidAction.EXECUTE);
        column.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.NORTH).orElse(null) // the last output tank
                .fill(new FluidStack(Fluids.f_76193_, 300), IFluidHandler.FluidAction.EXECUTE);
        AbstractContainerScreen<?> screen = open(pos);
        assertFluid(screen, 26, 25, "1000 mB assembly_expansion:latex", 26, 37);
        // That tank spans x 26 to 41 and y 25 to 61 (25 + 37 - 1), so (41, 61) is its last pixel
        // and (42, 25) falls outside.
        assertFluid(screen, 41, 61, "1000 mB assembly_expansion:latex", 26, 37);
        assertFluid(screen, 142, 25, "300 mB minecraft:water", 142, 37);
        assertFluid(screen, 76, 25, null, 0, 0); // an empty output tank
        assertFluid(screen, 42, 25, null, 0, 0);

        pos = place(AEMachineBlocks.ELECTROLYZER.get());
        ElectrolyzerBlockEntity electrolyzer = (ElectrolyzerBlockEntity) StandInLauncher.serverLevel.m_7702_(pos);
        // Tank indices 0 and 2 are filled; index 1 stays empty and shows nothing at (80, 13).
        electrolyzer.getTankCapability(0).orElse(null).fill(new FluidStack(Fluids.f_76193_, 2000), IFluidHandler.FluidAction.EXECUTE);
        electrolyzer.getTankCapability(2).orElse(null).fill(new FluidStack(Fluids.f_76195_, 100), IFluidHandler.FluidAction.EXECUTE);
        screen = open(pos);
        assertFluid(screen, 8, 13, "2000 mB minecraft:water", 8, 45);
        // (131, 57) is the last pixel of the tank at x 116: 116 + 15 = 131 and 13 + 45 - 1 = 57.
        assertFluid(screen, 131, 57, "100 mB minecraft:lava", 116, 45);
        assertFluid(screen, 80, 13, null, 0, 0);
    }

    /** The fluid found at (x, y) in the image and its tank's area at (tankX, top of the image + 25 or 13), 16 wide. */
    private static void assertFluid(AbstractContainerScreen<?> screen, int x, int y, String fluid, int tankX, int height) {
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // The 0.5 offsets aim at the middle of the pixel.
        Optional<IClickableIngredient<?>> found = jei.getClickableIngredientUnderMouse(screen, left + x + 0.5, top + y + 0.5);
        // A null fluid means nothing must be found at that point.
        assertEquals(fluid, found.map(i -> name(i.getTypedIngredient().getIngredient())).orElse(null));
        // The area is checked only when something was found; height 37 means a column tank
        // starting at top + 25, and any other height means top + 13.
        found.ifPresent(i -> assertEquals((left + tankX) + "," + (top + (height == 37 ? 25 : 13)) + " 16x" + height, rect(i.getArea())));
    }
}
