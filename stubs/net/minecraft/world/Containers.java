// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    // Spawns the whole stack as one item entity at the given point.
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) { // dropItemStack
        if (stack.m_41619_()) {
            return;
        }
        ItemEntity entity = new ItemEntity(level, x, y, z, stack.m_41777_());
        entity.m_32060_();
        level.m_7967_(entity);
        stack.m_41764_(0);
    }
}
