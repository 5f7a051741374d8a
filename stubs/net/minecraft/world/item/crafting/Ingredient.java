// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

// A list of values, each an item or an item tag. Tags are looked up when the ingredient is used,
// so tags loaded after the recipe still count.
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of()); // EMPTY

    private final List<Value> values;

    private Ingredient(List<Value> values) {
        this.values = values;
    }

    /**
     * Keeps empty stacks such as air as values, while the game filters them out.
     */
    public static Ingredient m_43929_(ItemLike... items) { // of(items)
        List<Value> values = new ArrayList<>();
        for (ItemLike item : items) {
            values.add(new ItemValue(new ItemStack(item)));
        }
        return new Ingredient(values);
    }

    /**
     * Rebuilt on every call with no cached array, unlike the game.
     */
    public ItemStack[] m_43908_() { // getItems
        List<ItemStack> stacks = new ArrayList<>();
        for (Value value : values) {
            stacks.addAll(value.items());
        }
        return stacks.toArray(new ItemStack[0]);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        for (Value value : values) {
            if (value.matches(stack)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_43947_() { // isEmpty
        return values.isEmpty();
    }

    public JsonElement m_43942_() { // toJson
        if (values.size() == 1) {
            return values.get(0).serialize();
        }
        JsonArray array = new JsonArray();
        for (Value value : values) {
            array.add(value.serialize());
        }
        return array;
    }

    // Sent as the resolved stacks: a count, then each stack.
    public void m_43923_(FriendlyByteBuf buf) { // toNetwork
        ItemStack[] items = m_43908_();
        buf.m_130130_(items.length);
        for (ItemStack stack : items) {
            buf.m_130055_(stack);
        }
    }

    /**
     * No check for the Forge size of -1 that marks a custom ingredient serializer.
     */
    public static Ingredient m_43940_(FriendlyByteBuf buf) { // fromNetwork
        int size = buf.m_130242_();
        List<Value> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            values.add(new ItemValue(buf.m_130267_()));
        }
        return new Ingredient(values);
    }

    // {"item": id}, {"tag": id}, or a non-empty array of those.
    public static Ingredient m_43917_(@Nullable JsonElement json) { // fromJson
        // A "type" key selecting a Forge custom ingredient is not handled here, so the object goes
        // straight to item or tag reading.
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        if (json.isJsonObject()) {
            return new Ingredient(List.of(valueFromJson(json.getAsJsonObject())));
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            List<Value> values = new ArrayList<>();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    throw new JsonSyntaxException("Expected item to be an object");
                }
                values.add(valueFromJson(element.getAsJsonObject()));
            }
            return new Ingredient(values);
        }
        throw new JsonSyntaxException("Expected item to be object or array of objects");
    }

    private static Value valueFromJson(JsonObject json) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            return new ItemValue(new ItemStack(ShapedRecipe.m_151278_(json)));
        }
        if (json.has("tag")) {
            ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "tag"));
            return new TagValue(TagKey.m_203882_(Registries.f_256913_, id));
        }
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    @Override
    public String toString() {
        return "Ingredient" + Arrays.toString(m_43908_());
    }

    private interface Value {
        List<ItemStack> items();

        boolean matches(ItemStack stack);

        JsonObject serialize();
    }

    private record ItemValue(ItemStack stack) implements Value {
        public List<ItemStack> items() {
            return List.of(stack);
        }

        public boolean matches(ItemStack other) {
            return other.m_150930_(stack.m_41720_());
        }

        public JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            return json;
        }
    }

    private record TagValue(TagKey<Item> tag) implements Value {
        /**
         * An empty tag yields an empty list, where Forge adds a barrier stack named after the tag.
         */
        public List<ItemStack> items() {
            List<ItemStack> stacks = new ArrayList<>();
            for (Item item : ForgeRegistries.ITEMS.tags().getTag(tag)) {
                stacks.add(new ItemStack(item));
            }
            return stacks;
        }

        public boolean matches(ItemStack other) {
            return other.m_204117_(tag);
        }

        public JsonObject serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("tag", tag.location().toString());
            return json;
        }
    }
}
