/*
 * Builds the electrolyzer's menu from its block entity's item and upgrade handlers and a synced
 * data array. A second constructor serves the client by finding the block entity from a position
 * in the buffer. Four machine slots come first, then four upgrade slots gated by a tab flag that
 * button id 0 flips, then the player inventory. Shift-clicking is turned off, so every item move
 * is made by hand. The getters scale energy for the bar and map the redstone entry to an enum
 * value.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Menu for the electrolyzer. Slots 0-3 are the machine's, 4-7 are upgrades and the player
 * inventory starts at 8. It has no side configuration screen. Its data array has 11 entries: energy
 * at index 2, max energy at 3, redstone mode at 4 and the side modes at 5 to 10.
 */
public class ElectrolyzerMenu extends AbstractContainerMenu implements IScaledEnergy {

    private final ElectrolyzerBlockEntity blockEntity;
    private final ContainerData data;
    private final BlockPos blockPos;

    private static final int UPGRADE_SLOT_START = 4;
    private static final int PLAYER_INV_START = 8;
    /**
     * Each upgrade slot's supplier reads this at call time, and each side's menu keeps its own
     * copy.
     */
    public boolean isUpgradeTabFullyOpen = false;

    // Button id 0 toggles the upgrade tab
    @Override
    public boolean m_6366_(@NotNull Player player, int id) {
        // Flips the tab flag on whichever side receives the click and reports the click handled.
        if (id == 0) { isUpgradeTabFullyOpen = !isUpgradeTabFullyOpen; return true; }
        return super.m_6366_(player, id);
    }

    public ElectrolyzerMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        // The fresh data array stays at zeros until the data-slot sync fills it after the menu
        // opens.
        this(containerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(11));
    }

    public ElectrolyzerMenu(int containerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(AEMenues.ELECTROLYZER_MENU.get(), containerId);
        this.blockEntity = (ElectrolyzerBlockEntity) entity;
        this.data = data;
        this.blockPos = entity.m_58899_();

        // Registering the data slots is what carries energy, redstone mode and side modes to the
        // client menu.
        this.m_38884_(data);
        IItemHandler handler = blockEntity.getItemHandler();

        // Under the three tanks sit the containers of block entity slots 0, 2 and 3; they accept
        // only stacks that have a fluid handler. The fourth slot is the battery, slot 1, checked by
        // the handler.
        this.m_38897_(new SlotItemHandler(handler, 0, 8, 63) {
            // This check runs on each placement attempt, so stacks without a fluid handler never
            // enter these container slots.
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return FluidUtil.getFluidHandler(stack).isPresent(); }
        });
        this.m_38897_(new SlotItemHandler(handler, 2, 80, 63) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return FluidUtil.getFluidHandler(stack).isPresent(); }
        });
        this.m_38897_(new SlotItemHandler(handler, 3, 116, 63) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return FluidUtil.getFluidHandler(stack).isPresent(); }
        });
        // Menu slot 3 maps to handler slot 1, so the menu-to-handler mapping is 0→0, 1→2, 2→3 and
        // 3→1.
        this.m_38897_(new SlotItemHandler(handler, 1, 152, 63));

        IItemHandler upgradeHandler = blockEntity.getUpgradeSlots();
        // The upgrade slots form a 2x2 grid left of the main panel, 18 pixels apart, starting at
        // (-58,28).
        int startX = -58; int startY = 28;
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 0, startX, startY, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 1, startX + 18, startY, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 2, startX, startY + 18, () -> isUpgradeTabFullyOpen));
        this.m_38897_(new DynamicUpgradeSlot(upgradeHandler, 3, startX + 18, startY + 18, () -> isUpgradeTabFullyOpen));

        // Player slots begin at menu index 8 because four machine slots and four upgrade slots
        // come before them.
        GuiData.layoutPlayerInventory(inv, 8, 84, slot -> this.m_38897_(slot));
    }

    @Override
    public int getEnergy() { return this.data.m_6413_(2); }
    @Override
    public int getMaxEnergy() { return this.data.m_6413_(3); }

    public int getScaledEnergy(int energyBarSize) {
        int energy = this.getEnergy();
        int maxEnergy = this.getMaxEnergy();
        // Scales energy to the bar: energy 3000 of 12000 with a 48-pixel bar gives 3000*48/12000 =
        // 12. A zero max or zero energy returns 0 and avoids dividing by zero.
        return maxEnergy != 0 && energy != 0 ? energy * energyBarSize / maxEnergy : 0;
    }

    public RedstoneMode getRedstoneMode() {
        int modeId = this.data.m_6413_(4);
        // The modulo wraps the synced id onto the enum, so an id equal to the number of modes maps
        // back to the first.
        return RedstoneMode.values()[modeId % RedstoneMode.values().length];
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player playerIn, int index) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The menu stays valid only while the block at the entity's position is still the
        // electrolyzer and the player is within reach.
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, AEMachineBlocks.ELECTROLYZER.get());
    }

    public ElectrolyzerBlockEntity getBlockEntity() { return blockEntity; }
    /**
     * Returns the position cached at construction, whereas the furnace menu reads it live from its
     * block entity.
     */
    public BlockPos getBlockEntityPos() { return blockPos; }
}
