// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    // dispense: returns what stays in the dispenser slot
    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
