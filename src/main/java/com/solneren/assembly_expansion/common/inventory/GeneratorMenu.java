/*
 * Builds the generator's menu from its block entity: two machine slots followed by the player
 * inventory. A data array is registered for syncing, and its entries 0–3 hold energy, max energy,
 * remaining burn time and full burn time. Getters turn those values into flame and energy bar
 * sizes. Shift-clicking sends stacks with a positive burn time to slot 0 and any other stack to
 * slot 1.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.GeneratorBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class GeneratorMenu extends AbstractContainerMenu {

    private final GeneratorBlockEntity blockEntity;
    private final ContainerData data;

    public GeneratorMenu(int id, Inventory inv, BlockEntity entity, ContainerData data) {
        super(AEMenues.GENERATOR_MENU.get(), id);
        this.blockEntity = (GeneratorBlockEntity) entity;
        this.data = data;

        // Registering the data array lets its values reach the client copy of this menu.
        this.m_38884_(data);
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, 37, 35));
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 1, 112, 35));

        // Player slots start at index 2, the bound the shift-click code uses.
        GuiData.layoutPlayerInventory(inv, 8, 84, slot -> this.m_38897_(slot));
    }

    public int getMaxEnergy() { return this.data.m_6413_(1); }
    public boolean isBurning() { return this.data.m_6413_(2) > 0; }
    public int getBurnScaled() {
        int litTime = this.data.m_6413_(2);
        int maxLitTime = this.data.m_6413_(3);
        if (litTime <= 0) return 0;
        // Flame height out of 14: 50 ticks left of 200 gives 50*14/200 = 3.5, truncated to 3.
        int scaled = (int) ((litTime * 14.0f) / maxLitTime);
        // Keep the flame visible while still burning
        if (litTime > 0 && scaled < 2) return 2;
        return scaled;
    }
    public int getEnergy() { return this.data.m_6413_(0); }
    public int getEnergyScaled() {
        int energy = this.getEnergy();
        // Bar height out of 50, measured against a fixed 5000 rather than the synced max: energy
        // 2500 gives 2500*50/5000 = 25.
        if (energy > 0) return energy * 50 / 5000;
        return 0;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, AEMachineBlocks.GENERATOR.get());
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player playerIn, int index) {
        Slot sourceSlot = this.f_38839_.get(index);
        if (sourceSlot == null || !sourceSlot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyStack = sourceStack.m_41777_();

        // Slots 0 and 1 belong to the machine; they move into player slots 2–37, filled from the
        // end of that range.
        if (index < 2) {
            if (!this.m_38903_(sourceStack, 2, 38, true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // A null recipe type asks for the stack's general burn time, and any positive value
            // sends it to fuel slot 0.
            if (ForgeHooks.getBurnTime(sourceStack, null) > 0) {
                if (!this.m_38903_(sourceStack, 0, 1, false)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(sourceStack, 1, 2, false)) {
                    return ItemStack.f_41583_;
                }
            }
        }

        // An emptied source slot is cleared, otherwise it is just marked changed, and the copy
        // taken before the move is returned.
        if (sourceStack.m_41619_()) {
            sourceSlot.m_269060_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }

        return copyStack;
    }
}
