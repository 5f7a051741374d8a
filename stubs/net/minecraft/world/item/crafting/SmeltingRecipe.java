// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// A furnace recipe: slot 0 is tested against the ingredient.
public class SmeltingRecipe implements Recipe<Container> {
    // "minecraft:smelting": {"ingredient", "result": item id, "experience"?: 0, "cookingtime"?: 200}
    public static final RecipeSerializer<SmeltingRecipe> SERIALIZER = ForgeRegistries.RECIPE_SERIALIZERS.register(
            new ResourceLocation("smelting"), new RecipeSerializer<>() {
                @Override
                public SmeltingRecipe m_6729_(ResourceLocation id, JsonObject json) {
                    // Only an item id string is read as the result, giving a count of 1, where
                    // Forge also accepts an object with item and count; the game's "group" and
                    // "category" fields are not read.
                    JsonObject result = new JsonObject();
                    result.addProperty("item", GsonHelper.m_13906_(json, "result"));
                    return new SmeltingRecipe(id, Ingredient.m_43917_(json.get("ingredient")), ShapedRecipe.m_151274_(result),
                            GsonHelper.m_13820_(json, "experience", 0f), GsonHelper.m_13824_(json, "cookingtime", 200));
                }

                @Override
                public SmeltingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
                    return new SmeltingRecipe(id, Ingredient.m_43940_(buf), buf.m_130267_(), buf.readFloat(), buf.m_130242_());
                }

                @Override
                public void m_6178_(FriendlyByteBuf buf, SmeltingRecipe recipe) {
                    // The game writes the group string and the category before the ingredient, but
                    // this stub's buffer starts at the ingredient, so the layouts differ.
                    recipe.ingredient.m_43923_(buf);
                    buf.m_130055_(recipe.result);
                    buf.writeFloat(recipe.experience);
                    buf.m_130130_(recipe.cookingTime);
                }
            });

    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return ingredient.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.add(ingredient);
        return list;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44108_;
    }
}
