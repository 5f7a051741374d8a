package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.FluidTankBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Menu for the fluid tank. Slot 0 empties a container into the tank, slot 1 fills one from it,
 * and the player inventory is at 2-37. The tank itself is read straight from the block entity.
 */
public class FluidTankMenu extends AbstractContainerMenu {

    private final FluidTankBlockEntity blockEntity;

    public FluidTankMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        // The buffer holds the tank's position; a missing or different block entity makes the
        // cast throw.
        this(containerId, inv, (FluidTankBlockEntity) inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
    }

    public FluidTankMenu(int containerId, Inventory inv, FluidTankBlockEntity entity) {
        super(AEMenues.FLUID_TANK_MENU.get(), containerId);
        this.blockEntity = entity;

        IItemHandler handler = entity.getItemHandler();
        // Both slots take only stacks that have a fluid handler.
        this.m_38897_(new SlotItemHandler(handler, 0, 26, 35) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return FluidUtil.getFluidHandler(stack).isPresent(); }
        });
        this.m_38897_(new SlotItemHandler(handler, 1, 134, 35) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return FluidUtil.getFluidHandler(stack).isPresent(); }
        });

        GuiData.layoutPlayerInventory(inv, 8, 84, slot -> this.m_38897_(slot));
    }

    public FluidTankBlockEntity getBlockEntity() { return blockEntity; }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, AEMachineBlocks.FLUID_TANK.get());
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player playerIn, int index) {
        Slot sourceSlot = this.f_38839_.get(index);
        if (sourceSlot == null || !sourceSlot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyStack = sourceStack.m_41777_();

        // Tank slots 0-1 move into the 36 player slots 2-37.
        if (index < 2) {
            if (!this.m_38903_(sourceStack, 2, 38, true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // A container that holds fluid goes to slot 0 to be emptied; any other goes to slot 1
            // to be filled.
            boolean holdsFluid = FluidUtil.getFluidHandler(sourceStack)
                    .map(h -> !h.getFluidInTank(0).isEmpty()).orElse(false);
            int target = holdsFluid ? 0 : 1;
            if (!this.m_38903_(sourceStack, target, target + 1, false)) {
                return ItemStack.f_41583_;
            }
        }

        if (sourceStack.m_41619_()) {
            sourceSlot.m_269060_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }

        return copyStack;
    }
}
