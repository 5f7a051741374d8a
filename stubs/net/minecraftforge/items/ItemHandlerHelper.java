// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /** Tries every slot in order; returns what is left over. */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        if (dest == null || stack.m_41619_()) return stack;
        for (int i = 0; i < dest.getSlots() && !stack.m_41619_(); i++) {
            stack = dest.insertItem(i, stack, simulate);
        }
        return stack;
    }

    /** Same item and same tag (counts are not compared); false when a is empty. */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        return !a.m_41619_() && ItemStack.m_150942_(a, b); // isSameItemSameTags
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int size) {
        return size <= 0 ? ItemStack.f_41583_ : stack.m_255036_(size); // copyWithCount
    }

    /**
     * Puts the stack into the player's main inventory, topping up matching stacks first and then
     * empty slots; what does not fit is dropped as an item entity at the player's feet.
     */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        NonNullList<ItemStack> items = player.m_150109_().f_35974_; // getInventory().items
        for (ItemStack slot : items) {
            if (stack.m_41619_()) return;
            if (canItemStacksStack(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                if (moved > 0) {
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                items.set(i, stack.m_255036_(moved));
                stack.m_41774_(moved);
            }
        }
        if (!stack.m_41619_()) {
            player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), stack)); // level().addFreshEntity
        }
    }
}
