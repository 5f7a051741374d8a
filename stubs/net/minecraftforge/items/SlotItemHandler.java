// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot over one slot of an item handler; the vanilla container behind it stays empty. */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public int getSlotIndex() {
        return index;
    }

    @Override
    public ItemStack m_7993_() { // getItem
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) { // set
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public boolean m_5857_(ItemStack stack) { // mayPlace
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public boolean m_8010_(Player player) { // mayPickup
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public int m_6641_() { // getMaxStackSize
        return itemHandler.getSlotLimit(index);
    }

    /** What the slot could hold of this stack: its current count plus what a simulated insert takes. */
    @Override
    public int m_5866_(ItemStack stack) { // getMaxStackSize(stack)
        int max = stack.m_41741_();
        ItemStack remainder = itemHandler.insertItem(index, stack.m_255036_(max), true);
        return itemHandler.getStackInSlot(index).m_41613_() + max - remainder.m_41613_();
    }

    @Override
    public ItemStack m_6201_(int amount) { // remove
        return itemHandler.extractItem(index, amount, false);
    }
}
