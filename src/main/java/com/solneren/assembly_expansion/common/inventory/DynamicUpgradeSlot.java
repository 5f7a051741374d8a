/*
 * Item-handler slot for upgrades. It takes only items tagged AETags.Items.ALL_UPGRADES and is
 * active only while a supplied condition holds, such as an open upgrade tab.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.core.registry.AETags;

import java.util.function.BooleanSupplier;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class DynamicUpgradeSlot extends SlotItemHandler {
    private final BooleanSupplier isTabOpen;

    public DynamicUpgradeSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition, BooleanSupplier isTabOpen) {
        super(itemHandler, index, xPosition, yPosition);
        this.isTabOpen = isTabOpen;
    }

    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        return stack.m_204117_(AETags.Items.ALL_UPGRADES);
    }

    /**
     * The supplier is read on every check, so the slot follows later flag changes without being
     * rebuilt.
     */
    @Override
    public boolean m_6659_() {
        return isTabOpen.getAsBoolean();
    }
}
