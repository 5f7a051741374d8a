/*
 * Builds the mechanical sinterer's menu from four machine slots, four upgrade slots shown only
 * while the tab flag is set, and the player inventory. An 11-entry data array is synced for
 * progress, energy, redstone mode and side modes. The client constructor rebuilds the menu from a
 * block position in the buffer. Shift-clicking follows the slot order, sending upgrades, energy
 * items and other stacks to different machine slots. The getters scale progress and energy for the
 * screen and read or set per-side modes.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.MechanicalSintererBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;
import com.solneren.assembly_expansion.core.registry.AETags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class MechanicalSintererMenu extends AbstractContainerMenu implements ISideConfigMenu, IScaledEnergy {

    private final MechanicalSintererBlockEntity blockEntity;
    private final ContainerData data;
    private final BlockPos blockPos;
    /**
     * Machine slots take indexes 0–3, so upgrades start at 4 and the player inventory at 4 + 4 =
     * 8.
     */
    private static final int UPGRADE_SLOT_START = 4;
    private static final int PLAYER_INV_START = 8;
    /**
     * Each upgrade slot's supplier reads this at call time, and shift-click routing reads it too;
     * each side keeps its own copy.
     */
    public boolean isUpgradeTabFullyOpen = false;

    // Button id 0 toggles the upgrade tab
    @Override
    public boolean m_6366_(@NotNull Player player, int id) {
        // Flips the tab flag on whichever side receives the click and reports the click handled.
        if (id == 0) { isUpgradeTabFullyOpen = !isUpgradeTabFullyOpen; return true; }
        return super.m_6366_(player, id);
    }

    public MechanicalSintererMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        // Client side: finds the block entity at the position read from the buffer, with zeroed
        // data until the sync arrives.
        this(containerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(11));
    }

    public MechanicalSintererMenu(int containerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(AEMenues.MECHANICAL_SINTERER_MENU.get(), containerId);
        this.blockEntity = (MechanicalSintererBlockEntity) entity;
        this.data = data;
        this.blockPos = entity.m_58899_();

        this.m_38884_(data);
        IItemHandler handler = blockEntity.getItemHandler();
        // Menu slots 0–3 map one to one onto handler slots 0–3; on screen, slot 1 sits left of
        // slot 0.
        this.m_38897_(new SlotItemHandler(handler, 0, 53, 35));
        this.m_38897_(new SlotItemHandler(handler, 1, 32, 35));
        // Refusing placement keeps both players and shift-click routing out of this output slot.
        this.m_38897_(new SlotItemHandler(handler, 2, 113, 35) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return false; }
        });
        // This is the slot where shift-click sends energy-capable items.
        this.m_38897_(new SlotItemHandler(handler, 3, 143, 52));

        IItemHandler upgradeHandler = blockEntity.getUpgradeSlots();
        // The upgrade slots form a 2x2 grid left of the panel, 18 pixels apart, starting at
        // (-58,28).
        int startX = -58; int startY = 28;
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 0, startX, startY, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 1, startX + 18, startY, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 2, startX, startY + 18, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 3, startX + 18, startY + 18, () -> isUpgradeTabFullyOpen));

        GuiData.layoutPlayerInventory(inv, 8, 84, slot -> this.m_38897_(slot));
    }

    @Override
    public int getEnergy() { return this.data.m_6413_(2); }
    @Override
    public int getMaxEnergy() { return this.data.m_6413_(3); }

    public int getScaledEnergy(int energyBarSize) {
        int energy = this.getEnergy();
        int maxEnergy = this.getMaxEnergy();
        // Scales energy to the bar: 2000 of 8000 with a 40-pixel bar gives 2000*40/8000 = 10. A
        // zero max or zero energy returns 0.
        return maxEnergy != 0 && energy != 0 ? energy * energyBarSize / maxEnergy : 0;
    }

    public RedstoneMode getRedstoneMode() {
        int modeId = this.data.m_6413_(4);
        // The modulo wraps the synced id onto the enum, so an id equal to the number of modes maps
        // back to the first.
        return RedstoneMode.values()[modeId % RedstoneMode.values().length];
    }

    @NotNull
    @Override
    public ItemStack m_7648_(@NotNull Player playerIn, int index) {
        Slot sourceSlot = this.f_38839_.get(index);
        if (!sourceSlot.m_6657_()) return ItemStack.f_41583_;

        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyStack = sourceStack.m_41777_();

        // Machine and upgrade slots (0–7) move into player slots 8–43, filled from the end of that
        // range.
        if (index < PLAYER_INV_START) {
            if (!this.m_38903_(sourceStack, PLAYER_INV_START, PLAYER_INV_START + 36, true)) return ItemStack.f_41583_;
        } else {
            // Upgrades go only to slots 4–7, and only while the tab is open, so nothing is moved
            // into hidden slots.
            if (sourceStack.m_204117_(AETags.Items.ALL_UPGRADES)) {
                if (!isUpgradeTabFullyOpen) return ItemStack.f_41583_;
                if (!this.m_38903_(sourceStack, UPGRADE_SLOT_START, PLAYER_INV_START, false)) return ItemStack.f_41583_;
            }
            else if (sourceStack.getCapability(ForgeCapabilities.ENERGY).isPresent()) {
                // Energy items go to slot 3. Other stacks try slot 0 first and reach slot 1 only
                // when nothing fits in slot 0, for example when slot 0 is full or holds a
                // different item.
                if (!this.m_38903_(sourceStack, 3, 4, false)) return ItemStack.f_41583_;
            }
            else if (!this.m_38903_(sourceStack, 0, 1, false) && !this.m_38903_(sourceStack, 1, 2, false)) return ItemStack.f_41583_;
        }

        // An emptied source slot is cleared, otherwise it is marked changed, and the copy taken
        // before the move is returned.
        if (sourceStack.m_41619_()) sourceSlot.m_269060_(ItemStack.f_41583_);
        else sourceSlot.m_6654_();
        return copyStack;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The menu stays valid only while the block at the entity's position is still the
        // mechanical sinterer and the player is within reach.
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player, AEMachineBlocks.MECHANICAL_SINTERER.get());
    }

    public boolean isCrafting() { return data.m_6413_(0) > 0; }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressArrowSize = 34;
        // The arrow here is 34 pixels: progress 50 of 200 gives 50*34/200 = 8. A zero max or zero
        // progress returns 0.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    public MechanicalSintererBlockEntity getBlockEntity() { return blockEntity; }
    /**
     * Returns the position cached at construction.
     */
    public BlockPos getBlockEntityPos() { return blockPos; }

    @Override
    public int getSideMode(int sideId) { return this.data.m_6413_(5 + sideId); }

    @Override
    public void setSideMode(int sideId, int mode) { this.data.m_8050_(5 + sideId, mode % 3); }
}
