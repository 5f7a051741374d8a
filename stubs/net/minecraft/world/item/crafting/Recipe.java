// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Declares none of the game's other default methods, such as getRemainingItems, isSpecial or
 * getGroup.
 */
public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level); // matches

    ItemStack m_5874_(C container, RegistryAccess registryAccess); // assemble

    boolean m_8004_(int width, int height); // canCraftInDimensions

    ItemStack m_8043_(RegistryAccess registryAccess); // getResultItem

    ResourceLocation m_6423_(); // getId

    RecipeSerializer<?> m_7707_(); // getSerializer

    RecipeType<?> m_6671_(); // getType

    default NonNullList<Ingredient> m_7527_() { // getIngredients
        return NonNullList.m_122779_();
    }
}
