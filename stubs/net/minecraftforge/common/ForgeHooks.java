// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
    /** Furnace fuel ticks by item id (a short vanilla list). */
    private static final Map<String, Integer> FUEL = Map.of(
            "minecraft:coal", 1600,
            "minecraft:charcoal", 1600,
            "minecraft:coal_block", 16000,
            "minecraft:lava_bucket", 20000,
            "minecraft:blaze_rod", 2400,
            "minecraft:stick", 100,
            "minecraft:oak_planks", 300,
            "minecraft:oak_log", 300);

    /** Furnace burn time of the stack's item; 0 when empty or not a fuel. */
    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        if (stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? 0 : FUEL.getOrDefault(id.toString(), 0);
    }
}
