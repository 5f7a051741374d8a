// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// Holds recipes by id, in the order they were added. Lookups by type keep that order.
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    // Reads each recipe through the serializer its "type" names in ForgeRegistries.RECIPE_SERIALIZERS.
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) { // fromJson
        String type = GsonHelper.m_13906_(json, "type");
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) {
            throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        }
        return serializer.m_6729_(id, json);
    }

    // Replaces all recipes with those read from the given JSON files (id -> content).
    // Returns the ids that failed to load with their error messages.
    public Map<ResourceLocation, String> loadFromJson(Map<ResourceLocation, JsonElement> files) {
        Map<ResourceLocation, String> errors = new LinkedHashMap<>();
        List<Recipe<?>> recipes = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            try {
                if (!entry.getValue().isJsonObject()) {
                    throw new JsonSyntaxException("Expected a JSON object");
                }
                recipes.add(m_44045_(entry.getKey(), entry.getValue().getAsJsonObject()));
            } catch (RuntimeException e) {
                errors.put(entry.getKey(), e.getMessage());
            }
        }
        m_44024_(recipes);
        return errors;
    }

    public void m_44024_(Iterable<Recipe<?>> recipes) { // replaceRecipes
        byName.clear();
        for (Recipe<?> recipe : recipes) {
            addRecipe(recipe);
        }
    }

    // Adds one recipe, replacing any recipe with the same id.
    public void addRecipe(Recipe<?> recipe) {
        byName.put(recipe.m_6423_(), recipe);
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { // getRecipeFor
        for (T recipe : m_44013_(type)) {
            if (recipe.m_5818_(container, level)) {
                return Optional.of(recipe);
            }
        }
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { // getAllRecipesFor
        List<T> list = new ArrayList<>();
        for (Recipe<?> recipe : byName.values()) {
            if (recipe.m_6671_() == type) {
                list.add((T) recipe);
            }
        }
        return list;
    }
}
