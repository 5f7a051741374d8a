package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationColumnBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Menu for the distillation column. It has no machine slots, only the player inventory; the tanks
 * are read from the block entity. Data indices: progress (0), max progress (1), energy (2),
 * capacity (3).
 */
public class DistillationColumnMenu extends AbstractContainerMenu {

    private final DistillationColumnBlockEntity blockEntity;
    private final ContainerData data;

    public DistillationColumnMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        // The four data slots start empty on the client and are filled by sync.
        this(containerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(4));
    }

    public DistillationColumnMenu(int containerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(AEMenues.DISTILLATION_COLUMN_MENU.get(), containerId);
        this.blockEntity = (DistillationColumnBlockEntity) entity;
        this.data = data;

        this.m_38884_(data);
        GuiData.layoutPlayerInventory(inv, 8, 84, slot -> this.m_38897_(slot));
    }

    public boolean isCrafting() {
        return data.m_6413_(0) > 0;
    }

    /**
     * Width of the 27-pixel arrow: progress 50 of 100 gives 13.
     */
    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressArrowSize = 27;
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    public int getEnergy() { return this.data.m_6413_(2); }
    public int getMaxEnergy() { return this.data.m_6413_(3); }

    /**
     * For example, 3500 of 7000 energy on a 50-pixel bar gives 25. A zero max returns 0.
     */
    public int getScaledEnergy(int energyBarSize) {
        int energy = this.getEnergy();
        int maxEnergy = this.getMaxEnergy();
        return maxEnergy != 0 && energy != 0 ? energy * energyBarSize / maxEnergy : 0;
    }

    public DistillationColumnBlockEntity getBlockEntity() { return blockEntity; }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player playerIn, int index) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, AEMachineBlocks.DISTILLATION_COLUMN_BASE.get());
    }
}
