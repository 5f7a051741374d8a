// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

// Only the JSON helpers for result stacks are used by the mod.
public class ShapedRecipe {
    // {"item": id, "count": n (default 1)}
    public static ItemStack m_151274_(JsonObject json) { // itemStackFromJson
        Item item = m_151278_(json);
        int count = GsonHelper.m_13824_(json, "count", 1);
        if (count < 1) {
            throw new JsonSyntaxException("Invalid output count: " + count);
        }
        return new ItemStack(item, count);
    }

    public static Item m_151278_(JsonObject json) { // itemFromJson
        String id = GsonHelper.m_13906_(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || item == Items.f_41852_) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return item;
    }
}
