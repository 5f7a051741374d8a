/*
 * Builds the electric furnace's container menu from its block entity and an 11-entry synced data
 * array. The server supplies both directly, while the client finds the block entity from a
 * position read from the buffer and starts with an empty data array that the data-slot sync fills.
 * Slots are added in a fixed order, so menu indexes are 0–2 for the machine, 3–6 for upgrades and
 * 7 onward for the player inventory, and shift-click routing depends on that order. The getters
 * turn data entries 0–10 into progress, energy, redstone mode and per-side modes for the screen.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectricFurnaceBlockEntity;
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

public class ElectricFurnaceMenu extends AbstractContainerMenu implements ISideConfigMenu, IScaledEnergy {

    private final ElectricFurnaceBlockEntity blockEntity;
    private final ContainerData data;
    private final BlockPos blockPos;
    /**
     * Each upgrade slot reads this through a supplier at call time, and shift-click routing reads
     * it too; each side's menu keeps its own value, changed by button id 0.
     */
    public boolean isUpgradeTabFullyOpen = false;
    /**
     * Menu index of the first upgrade slot, right after machine slots 0–2.
     */
    private static final int UPGRADE_SLOT_START = 3;
    /**
     * Menu index where player slots begin: 3 machine slots plus 4 upgrade slots.
     */
    private static final int PLAYER_INV_START = 7;

    /**
     * Client-side constructor: reads the block position from the buffer and looks the block entity
     * up in the player's level; the data values stay zero until the server's values arrive.
     */
    public ElectricFurnaceMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        this(containerId, inv,
                inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()),
                new SimpleContainerData(11));
    }

    public ElectricFurnaceMenu(int containerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(AEMenues.ELECTRIC_FURNACE_MENU.get(), containerId);
        this.blockEntity = ((ElectricFurnaceBlockEntity) entity);
        this.data = data;
        this.blockPos = entity.m_58899_();

        // Registering the data array syncs its 11 entries to the client menu, and every getter
        // below reads from it.
        this.m_38884_(data);
        IItemHandler handler = blockEntity.getItemHandler();
        this.m_38897_(new SlotItemHandler(handler, 0, 56, 17));
        this.m_38897_(new SlotItemHandler(handler, 1, 56, 53));
        // Refusing all placement keeps players and shift-click routing out of this output slot, so
        // items only leave it.
        this.m_38897_(new SlotItemHandler(handler, 2, 116, 35) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return false; }
        });

        IItemHandler upgradeHandler = blockEntity.getUpgradeSlots();
        // The upgrade slots form a 2x2 grid left of the main panel, 18 pixels apart: (-58,28),
        // (-40,28), (-58,46) and (-40,46).
        int startX = -58; int startY = 28;
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 0, startX, startY, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 1, startX + 18, startY, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 2, startX, startY + 18, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 3, startX + 18, startY + 18, () -> isUpgradeTabFullyOpen));

        // Added last so the player slots start at index 7, matching PLAYER_INV_START.
        GuiData.layoutPlayerInventory(inv, 8, 84, slot -> this.m_38897_(slot));
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the block at the entity's position is still the electric
        // furnace and the player is within reach.
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player, AEMachineBlocks.ELECTRIC_FURNACE.get());
    }


    public boolean isCrafting() {
        // Data entry 0 holds current progress, and any positive value counts as crafting.
        return data.m_6413_(0) > 0;
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressArrowSize = 24;

        // Arrow width in pixels. For example, progress 100 of max 200 gives 100*24/200 = 12. A
        // zero max or zero progress returns 0, which also avoids dividing by zero.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player playerIn, int index) {
        Slot sourceSlot = this.f_38839_.get(index);
        if (!sourceSlot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyStack = sourceStack.m_41777_();

        // Machine and upgrade slots (0–6) move into player slots 7–42, filled from the end of that
        // range.
        if (index < PLAYER_INV_START) {
            if (!this.m_38903_(sourceStack, PLAYER_INV_START, PLAYER_INV_START + 36, true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Upgrades go only to slots 3–6, and only while the tab is open, so they never land in
            // hidden slots.
            if (sourceStack.m_204117_(AETags.Items.ALL_UPGRADES)) {
                if (!isUpgradeTabFullyOpen) return ItemStack.f_41583_;
                if (!this.m_38903_(sourceStack, UPGRADE_SLOT_START, PLAYER_INV_START, false)) return ItemStack.f_41583_;
            } else {
                // Stacks with an energy capability go to machine slot 1, and all other stacks go
                // to slot 0.
                var energyCap = sourceStack.getCapability(ForgeCapabilities.ENERGY);
                if (energyCap.isPresent()) {
                    if (!this.m_38903_(sourceStack, 1, 2, false)) return ItemStack.f_41583_;
                } else {
                    if (!this.m_38903_(sourceStack, 0, 1, false)) return ItemStack.f_41583_;
                }
            }
        }

        // A fully moved stack leaves the slot cleared, while a partial move only marks it changed.
        // The copy taken before the move is returned, whereas the EMPTY returns above mean nothing
        // moved.
        if (sourceStack.m_41619_()) {
            sourceSlot.m_269060_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }
        return copyStack;
    }

    @Override
    public int getEnergy() { return this.data.m_6413_(2); }
    @Override
    public int getMaxEnergy() { return this.data.m_6413_(3); }

    public int getScaledEnergy(int energyBarHeight) {
        int energy = this.getEnergy();
        int maxEnergy = this.getMaxEnergy();
        // Uses the same scaling as progress: energy 5000 of 10000 with a 50-pixel bar gives 25.
        return maxEnergy != 0 && energy != 0 ? energy * energyBarHeight / maxEnergy : 0;
    }

    public RedstoneMode getRedstoneMode() {
        int modeId = this.data.m_6413_(4);
        // The modulo wraps the synced id onto the enum, so with N modes an id of N maps back to
        // the first.
        return RedstoneMode.values()[modeId % RedstoneMode.values().length];
    }

    public ElectricFurnaceBlockEntity getBlockEntity() { return blockEntity; }
    public BlockPos getBlockEntityPos() { return this.blockEntity.m_58899_(); }

    // Button id 0 toggles the upgrade tab
    @Override
    public boolean m_6366_(Player player, int id) {
        // Returns true to report the click handled; the flag flips only on the side where this
        // runs.
        if (id == 0) { isUpgradeTabFullyOpen = !isUpgradeTabFullyOpen; return true; }
        return super.m_6366_(player, id);
    }

    @Override
    public int getSideMode(int sideId) { return this.data.m_6413_(5 + sideId); }

    @Override
    public void setSideMode(int sideId, int mode) { this.data.m_8050_(5 + sideId, mode % 3); }
}
