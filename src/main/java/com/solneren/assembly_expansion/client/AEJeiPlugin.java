/*
 * Connects the mod's machines to JEI. It registers five recipe categories, each given JEI's GUI
 * helper and a stack of its machine block, then fills them from the client level's recipe manager.
 * It also links blocks to the categories they process as catalysts, and tells JEI where machine
 * screens have clickable regions and side panels. Recipe lookup needs a loaded client level, so
 * when there is none no recipes are added. Generator recipes are split into separate fuel entries,
 * and an entry is kept only if its ingredient names an item or an item tag that has members.
 */
package com.solneren.assembly_expansion.client;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.inventory.CrusherScreen;
import com.solneren.assembly_expansion.client.gui.inventory.DistillationColumnScreen;
import com.solneren.assembly_expansion.client.gui.inventory.ElectricFurnaceScreen;
import com.solneren.assembly_expansion.client.gui.inventory.ElectrolyzerScreen;
import com.solneren.assembly_expansion.client.gui.inventory.GeneratorScreen;
import com.solneren.assembly_expansion.client.gui.inventory.MechanicalSintererScreen;
import com.solneren.assembly_expansion.client.jei.CrusherRecipeCategory;
import com.solneren.assembly_expansion.client.jei.DistillationColumnRecipeCategory;
import com.solneren.assembly_expansion.client.jei.ElectrolyzerRecipeCategory;
import com.solneren.assembly_expansion.client.jei.GeneratorRecipeCategory;
import com.solneren.assembly_expansion.client.jei.MechanicalSintererRecipeCategory;
import com.solneren.assembly_expansion.common.recipe.CrusherRecipe;
import com.solneren.assembly_expansion.common.recipe.DistillationColumnRecipe;
import com.solneren.assembly_expansion.common.recipe.ElectrolyzerRecipe;
import com.solneren.assembly_expansion.common.recipe.GeneratorRecipe;
import com.solneren.assembly_expansion.common.recipe.MechanicalSintererRecipe;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

/**
 * JEI finds this class through the annotation and creates it itself, so it relies on the default
 * no-argument constructor.
 */
@JeiPlugin
public class AEJeiPlugin implements IModPlugin {
    
    /**
     * The id JEI uses to tell this plugin apart from others, built from the mod namespace and a
     * fixed path.
     */
    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("assembly_expansion", "jei_plugin");
    }
    
    /**
     * Every category gets the same GUI helper from JEI's helpers and a one-item stack of the block
     * that runs it; the distillation column uses its base block here.
     */
    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new CrusherRecipeCategory(
            registration.getJeiHelpers().getGuiHelper(),
            new ItemStack(AEMachineBlocks.CRUSHER.get())
        ));

        registration.addRecipeCategories(new GeneratorRecipeCategory(
            registration.getJeiHelpers().getGuiHelper(),
            new ItemStack(AEMachineBlocks.GENERATOR.get())
        ));

        registration.addRecipeCategories(new MechanicalSintererRecipeCategory(
            registration.getJeiHelpers().getGuiHelper(),
            new ItemStack(AEMachineBlocks.MECHANICAL_SINTERER.get())
        ));

        registration.addRecipeCategories(new DistillationColumnRecipeCategory(
            registration.getJeiHelpers().getGuiHelper(),
            new ItemStack(AEMachineBlocks.DISTILLATION_COLUMN_BASE.get())
        ));

        registration.addRecipeCategories(new ElectrolyzerRecipeCategory(
            registration.getJeiHelpers().getGuiHelper(),
            new ItemStack(AEMachineBlocks.ELECTROLYZER.get())
        ));
    }
    
    /**
     * Recipes come from the recipe manager of the level the client currently holds, not from a
     * registry, so the result depends on the world that is loaded.
     */
    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level there is no recipe manager to read, so the method returns with
        // every category left without recipes.
        if (level == null) return;

        var recipeManager = level.m_7465_();

        // Each machine type is fetched as a full list of recipes for that type, and the list is
        // passed on only when it is non-empty.
        List<CrusherRecipe> crusherRecipes = recipeManager.m_44013_(AERecipes.CRUSHER_RECIPE_TYPE.get());
        if (!crusherRecipes.isEmpty()) {
            registration.addRecipes(CrusherRecipeCategory.TYPE, crusherRecipes);
        }

        List<DistillationColumnRecipe> distillationRecipes = recipeManager.m_44013_(AERecipes.DISTILLATION_COLUMN_TYPE.get());
        if (!distillationRecipes.isEmpty()) {
            registration.addRecipes(DistillationColumnRecipeCategory.TYPE, distillationRecipes);
        }

        List<MechanicalSintererRecipe> sintererRecipes = recipeManager.m_44013_(AERecipes.MECHANICAL_SINTERER_TYPE.get());
        if (!sintererRecipes.isEmpty()) {
            registration.addRecipes(MechanicalSintererRecipeCategory.TYPE, sintererRecipes);
        }

        List<ElectrolyzerRecipe> electrolyzerRecipes = recipeManager.m_44013_(AERecipes.ELECTROLYZER_TYPE.get());
        if (!electrolyzerRecipes.isEmpty()) {
            registration.addRecipes(ElectrolyzerRecipeCategory.TYPE, electrolyzerRecipes);
        }

        // Generator recipes are not registered as they are: the category's recipe objects are the
        // FuelEntry values inside each recipe, so every fuel entry becomes its own JEI recipe.
        List<GeneratorRecipe> generatorRecipes = recipeManager.m_44013_(AERecipes.GENERATOR_FUEL_TYPE.get());
        if (!generatorRecipes.isEmpty()) {
            // Отбираем записи топлива, у которых есть предмет или непустой тег
            List<GeneratorRecipe.FuelEntry> expandedEntries = new ArrayList<>();
            
            for (GeneratorRecipe recipe : generatorRecipes) {
                for (GeneratorRecipe.FuelEntry entry : recipe.getFuelEntries()) {
                    // Null ingredients and ingredients that report empty are dropped before any
                    // JSON is checked.
                    Ingredient ingredient = entry.getIngredient();
                    if (ingredient != null && !ingredient.m_43947_()) {
                        boolean isValid = false;
                        // The ingredient's JSON form is inspected, either a single object or an
                        // array of alternatives, to decide whether anything could match it.
                        try {
                            var json = ingredient.m_43942_();
                            if (json.isJsonObject()) {
                                var jsonObject = json.getAsJsonObject();
                                // A tag entry counts only if the item tag it names has members
                                // right now; for example, a fuel listed by a tag that no loaded
                                // item belongs to is left out.
                                if (jsonObject.has("tag")) {
                                    String tagIdStr = jsonObject.get("tag").getAsString();
                                    ResourceLocation tagId =
                                        new ResourceLocation(tagIdStr);
                                    var tagKey = net.minecraft.tags.TagKey.m_203882_(
                                        net.minecraft.core.registries.Registries.f_256913_, tagId);
                                    var tag = net.minecraftforge.registries.ForgeRegistries.ITEMS.tags().getTag(tagKey);
                                    if (tag != null && !tag.isEmpty()) {
                                        isValid = true;
                                    }
                                } else if (jsonObject.has("item")) {
                                    isValid = true;
                                }
                            } else if (json.isJsonArray()) {
                                var arr = json.getAsJsonArray();
                                // The scan of the array stops at the first acceptable element, so
                                // one valid alternative is enough; for example, an array holding
                                // an empty tag and then an item is kept.
                                for (var element : arr) {
                                    if (element.isJsonObject()) {
                                        var jsonObject = element.getAsJsonObject();
                                        if (jsonObject.has("tag")) {
                                            String tagIdStr = jsonObject.get("tag").getAsString();
                                            ResourceLocation tagId =
                                                new ResourceLocation(tagIdStr);
                                            var tagKey = net.minecraft.tags.TagKey.m_203882_(
                                                net.minecraft.core.registries.Registries.f_256913_, tagId);
                                            var tag = net.minecraftforge.registries.ForgeRegistries.ITEMS.tags().getTag(tagKey);
                                            if (tag != null && !tag.isEmpty()) {
                                                isValid = true;
                                                break;
                                            }
                                        } else if (jsonObject.has("item")) {
                                            isValid = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // If reading the JSON throws, for instance when a tag id is not a
                            // valid resource location, the decision falls back to whether the
                            // array returned by m_43908_ has any entries.
                            isValid = ingredient.m_43908_().length > 0;
                        }
                        
                        if (isValid) {
                            expandedEntries.add(entry);
                        }
                    }
                }
            }
            
            // The generator category is filled only if at least one fuel entry passed the checks
            // above.
            if (!expandedEntries.isEmpty()) {
                registration.addRecipes(GeneratorRecipeCategory.TYPE, expandedEntries);
            }
        }
    }
    
    /**
     * Catalysts are the blocks JEI shows as able to process a category. The electric furnace is
     * tied to JEI's vanilla smelting, blasting and smoking types rather than to a category of its
     * own.
     */
    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.CRUSHER.get()), CrusherRecipeCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.GENERATOR.get()), GeneratorRecipeCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.ELECTRIC_FURNACE.get()), RecipeTypes.SMELTING);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.ELECTRIC_FURNACE.get()), RecipeTypes.BLASTING);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.ELECTRIC_FURNACE.get()), RecipeTypes.SMOKING);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.MECHANICAL_SINTERER.get()), MechanicalSintererRecipeCategory.TYPE);
        // All three distillation column blocks are linked to the same category, so any of them
        // leads to it.
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.DISTILLATION_COLUMN_BASE.get()), DistillationColumnRecipeCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get()), DistillationColumnRecipeCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.DISTILLATION_COLUMN_TOP.get()), DistillationColumnRecipeCategory.TYPE);
        registration.addRecipeCatalyst(new ItemStack(AEMachineBlocks.ELECTROLYZER.get()), ElectrolyzerRecipeCategory.TYPE);
    }
    
    /**
     * Click area arguments are x, y, width and height in pixels, measured from the screen's
     * top-left corner. Clicking inside such an area opens the given recipe types.
     */
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        registration.addRecipeClickArea(CrusherScreen.class, 79, 35, 24, 24, CrusherRecipeCategory.TYPE);

        // The same rectangle is registered once for each of the three vanilla types, so that spot
        // on the furnace screen is linked to all of them.
        registration.addRecipeClickArea(ElectricFurnaceScreen.class, 79, 34, 24, 17, RecipeTypes.SMELTING);
        registration.addRecipeClickArea(ElectricFurnaceScreen.class, 79, 34, 24, 17, RecipeTypes.BLASTING);
        registration.addRecipeClickArea(ElectricFurnaceScreen.class, 79, 34, 24, 17, RecipeTypes.SMOKING);

        registration.addRecipeClickArea(MechanicalSintererScreen.class, 75, 38, 22, 10, MechanicalSintererRecipeCategory.TYPE);
        // The distillation column and electrolyzer screens also get handlers defined inside their
        // category classes.
        registration.addGuiContainerHandler(DistillationColumnScreen.class, new DistillationColumnRecipeCategory.DistillationColumnGuiHandler());
        registration.addGuiContainerHandler(ElectrolyzerScreen.class, new ElectrolyzerRecipeCategory.ElectrolyzerGuiHandler());

        // Extra areas tell JEI which regions outside the main GUI are covered, so its overlay
        // keeps out of them. A panel is reported only while its animation progress is above zero,
        // so a closed panel reserves no space.
        registration.addGuiContainerHandler(CrusherScreen.class, new IGuiContainerHandler<CrusherScreen>() {
            @NotNull
            @Override
            public List<Rect2i> getGuiExtraAreas(@NotNull CrusherScreen containerScreen) {
                List<Rect2i> areas = new ArrayList<>();
                if (containerScreen.getUpgradeAnimationProgress() > 0) {
                    // The upgrade panel is a square of side UPGRADE_AND_CONFIG_PANELS_WH that ends
                    // exactly at guiLeft and sits PANELS_OFFSET below guiTop.
                    areas.add(new Rect2i(containerScreen.getGuiLeft() - GuiData.UPGRADE_AND_CONFIG_PANELS_WH, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, GuiData.UPGRADE_AND_CONFIG_PANELS_WH, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                if (containerScreen.getConfigAnimationProgress() > 0) {
                    int configPanelWidth = 75;
                    // The config panel starts 176 pixels right of guiLeft and is 75 wide; with
                    // guiLeft at 100 it covers x from 276 to 351, with the same offset and height
                    // as the upgrade panel.
                    areas.add(new Rect2i(containerScreen.getGuiLeft() + 176, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, configPanelWidth, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                return areas;
            }
        });

        // This handler has the same layout as the crusher's, so a change to panel size or position
        // has to be made in each copy.
        registration.addGuiContainerHandler(ElectricFurnaceScreen.class, new IGuiContainerHandler<ElectricFurnaceScreen>() {
            @NotNull
            @Override
            public List<Rect2i> getGuiExtraAreas(@NotNull ElectricFurnaceScreen containerScreen) {
                List<Rect2i> areas = new ArrayList<>();
                if (containerScreen.getUpgradeAnimationProgress() > 0) {
                    areas.add(new Rect2i(containerScreen.getGuiLeft() - GuiData.UPGRADE_AND_CONFIG_PANELS_WH, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, GuiData.UPGRADE_AND_CONFIG_PANELS_WH, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                if (containerScreen.getConfigAnimationProgress() > 0) {
                    int configPanelWidth = 75;
                    areas.add(new Rect2i(containerScreen.getGuiLeft() + 176, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, configPanelWidth, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                return areas;
            }
        });

        // The mechanical sinterer reports both panels with the same sizes and offsets as the
        // crusher and the furnace.
        registration.addGuiContainerHandler(MechanicalSintererScreen.class, new IGuiContainerHandler<MechanicalSintererScreen>() {
            @NotNull
            @Override
            public List<Rect2i> getGuiExtraAreas(@NotNull MechanicalSintererScreen containerScreen) {
                List<Rect2i> areas = new ArrayList<>();
                if (containerScreen.getUpgradeAnimationProgress() > 0) {
                    areas.add(new Rect2i(containerScreen.getGuiLeft() - GuiData.UPGRADE_AND_CONFIG_PANELS_WH, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, GuiData.UPGRADE_AND_CONFIG_PANELS_WH, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                if (containerScreen.getConfigAnimationProgress() > 0) {
                    int configPanelWidth = 75;
                    areas.add(new Rect2i(containerScreen.getGuiLeft() + 176, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, configPanelWidth, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                return areas;
            }
        });

        // The electrolyzer reports only the upgrade panel; its handler never checks config
        // animation progress, so no config panel area reaches JEI.
        registration.addGuiContainerHandler(ElectrolyzerScreen.class, new IGuiContainerHandler<ElectrolyzerScreen>() {
            @NotNull
            @Override
            public List<Rect2i> getGuiExtraAreas(@NotNull ElectrolyzerScreen containerScreen) {
                List<Rect2i> areas = new ArrayList<>();
                if (containerScreen.getUpgradeAnimationProgress() > 0) {
                    areas.add(new Rect2i(containerScreen.getGuiLeft() - GuiData.UPGRADE_AND_CONFIG_PANELS_WH, containerScreen.getGuiTop() + GuiData.PANELS_OFFSET, GuiData.UPGRADE_AND_CONFIG_PANELS_WH, GuiData.UPGRADE_AND_CONFIG_PANELS_WH));
                }
                return areas;
            }
        });

        // The electrolyzer gets this click area in addition to the container handler registered
        // for it earlier.
        registration.addRecipeClickArea(GeneratorScreen.class, 56, 36, 14, 14, GeneratorRecipeCategory.TYPE);
        registration.addRecipeClickArea(DistillationColumnScreen.class, 47, 39, 25, 8, DistillationColumnRecipeCategory.TYPE);
        registration.addRecipeClickArea(ElectrolyzerScreen.class, 29, 32, 42, 8, ElectrolyzerRecipeCategory.TYPE);
    }
}
