// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

// Keeps one colour function per item; an item without one is white (-1).
public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();

    public void m_92689_(ItemColor color, ItemLike... items) { // register
        for (ItemLike item : items) {
            colors.put(item.m_5456_(), color);
        }
    }

    public int m_92676_(ItemStack stack, int tintIndex) { // getColor
        ItemColor color = colors.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }
}
