/*
 * Container menu for the crusher block entity. It lays out four machine slots, four upgrade slots
 * that work only while an upgrade-tab flag is set, and the player's inventory, and it routes
 * shift-clicks between them by item kind. Progress, energy, redstone mode and per-side modes
 * travel through an 11-entry ContainerData, passed in on the server and synchronised into a blank
 * copy on the client. Getters scale these values for drawing, and side modes are written back
 * through the same data.
 */
package com.solneren.assembly_expansion.common.inventory;

import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.common.blockEntity.machines.CrusherBlockEntity;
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
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class CrusherMenu extends AbstractContainerMenu implements ISideConfigMenu, IScaledEnergy {
    // region Fields
    private final CrusherBlockEntity blockEntity;
    private final ContainerData data;
    private final BlockPos blockPos;

    /**
     * These indexes rely on the constructor's add order: slots 0-3 are machine slots, 4-7 are
     * upgrades, and 36 player slots start at 8. Reordering the adds breaks quick-move.
     */
    private static final int UPGRADE_SLOT_START = 4;
    private static final int PLAYER_INV_START = 8;

    // Переменная для кнопки
    public boolean isUpgradeTabFullyOpen = false;
    //endregion

    // region_ Menu Constructors_
    @Override
    public boolean m_6366_(@NotNull Player player, int id) {
        // Button id 0 flips the upgrade tab; any other id goes to default handling.
        if (id == 0) {
            this.isUpgradeTabFullyOpen = !this.isUpgradeTabFullyOpen;
            return true;
        }
        return super.m_6366_(player, id);
    }
    /**
     * Клиентский конструктор
     */
    public CrusherMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        // The position is read from the buffer and the entity looked up through inv.f_35978_. It
        // must be a CrusherBlockEntity, or the cast below throws.
        this(containerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(11));
    }

    /**
     * Серверный конструктор
     */
    public CrusherMenu(int containerId, Inventory inv, @NotNull BlockEntity entity, @NotNull ContainerData data) {
        super(AEMenues.CRUSHER_MENU.get(), containerId);
        this.blockEntity = ((CrusherBlockEntity) entity);
        this.data = data;
        this.blockPos = entity.m_58899_();

        // Registering the data makes its values sync to the client menu.
        m_38884_(data);

        IItemHandler handler = this.blockEntity.getItemHandler();

        // Обычные слоты
        m_38897_(new SlotItemHandler(handler, 0, 56, 17));
        m_38897_(new SlotItemHandler(handler, 1, 56, 53));
        // Slots 2 and 3 refuse placed items, so items can only be taken from them.
        m_38897_(new SlotItemHandler(handler, 2, 116, 35) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return false; }
        });
        m_38897_(new SlotItemHandler(handler, 3, 116, 59) {
            @Override public boolean m_5857_(@NotNull ItemStack stack) { return false; }
        });

        // Слоты улучшений
        IItemHandler upgradeHandler = this.blockEntity.getUpgradeSlots();
        // Negative x places the 2x2 upgrade grid left of the main panel, with 18-pixel spacing.
        int startX = -58;
        int startY = 28;

        // Верхний ряд (0 и 1)
        m_38897_(new DynamicUpgradeSlot(upgradeHandler, 0, startX, startY, () -> this.isUpgradeTabFullyOpen));
        m_38897_(new DynamicUpgradeSlot(upgradeHandler, 1, startX + 18, startY, () -> this.isUpgradeTabFullyOpen));

        // Нижний ряд (2 и 3)
        m_38897_(new DynamicUpgradeSlot(upgradeHandler, 2, startX, startY + 18, () -> this.isUpgradeTabFullyOpen));
        m_38897_(new DynamicUpgradeSlot(upgradeHandler, 3, startX + 18, startY + 18, () -> this.isUpgradeTabFullyOpen));

        // Инвентарь игрока
        GuiData.layoutPlayerInventory(inv, 8, 84, this::m_38897_);
    }

    // endregion

    // region Data accessors

    @Override
    public int getEnergy() {
        // Data index 2 holds energy and index 3 holds its maximum.
        return data.m_6413_(2);
    }

    @Override
    public int getMaxEnergy() {
        return data.m_6413_(3);
    }

    public int getScaledEnergy(int energyBarHeight) {
        int energy = getEnergy();
        int maxEnergy = getMaxEnergy(); // Твоя максимальная энергия
        // Returns 0 when either value is 0, which also avoids dividing by zero. For example, 5000
        // of 10000 on a 50-pixel bar gives 25.
        return maxEnergy != 0 && energy != 0 ? energy * energyBarHeight / maxEnergy : 0;
    }

    public RedstoneMode getRedstoneMode() {
        int modeId = data.m_6413_(4);
        // The modulo keeps any stored id from indexing past the enum's values.
        return RedstoneMode.values()[modeId % RedstoneMode.values().length];
    }

    //endregion

    // region Slots manager
    @Override
    public ItemStack m_7648_(Player playerIn, int index) {
        Slot sourceSlot = f_38839_.get(index);
        if (!sourceSlot.m_6657_()) return ItemStack.f_41583_;

        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyStack = sourceStack.m_41777_();

        // Items from machine or upgrade slots go into the player inventory, filling from the end.
        // A move that places nothing cancels the click.
        if (index < PLAYER_INV_START) {
            if (!this.m_38903_(sourceStack, PLAYER_INV_START, PLAYER_INV_START + 36, true)) return ItemStack.f_41583_;

        } else if (sourceStack.m_204117_(AETags.Items.ALL_UPGRADES)) {

            // Upgrades are shift-clicked in only while the tab is open; otherwise the click does
            // nothing and they never fall through to slot 0 or 1.
            if (!this.isUpgradeTabFullyOpen) return ItemStack.f_41583_;

            if (!this.m_38903_(sourceStack, UPGRADE_SLOT_START, PLAYER_INV_START, false)) return ItemStack.f_41583_;

        }
        else if (sourceStack.getCapability(ForgeCapabilities.ENERGY).isPresent()) {
            // Items with an energy capability go only to slot 1; everything else goes to input
            // slot 0.
            if (!this.m_38903_(sourceStack, 1, 2, false)) return ItemStack.f_41583_;
        }
        else {
            if (!this.m_38903_(sourceStack, 0, 1, false)) return ItemStack.f_41583_;
        }

        // An emptied source slot is cleared; otherwise it is marked changed. The returned copy is
        // the stack as it was before the move.
        if (sourceStack.m_41619_()) sourceSlot.m_269060_(ItemStack.f_41583_);
        else sourceSlot.m_6654_();
        return copyStack;
    }

    //endregion

    // region _Proffit_
    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid while the block at the entity's position is still the crusher and
        // the player is within reach.
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player, AEMachineBlocks.CRUSHER.get());
    }

    public boolean isCrafting() {
        // Index 0 is progress, and any positive value counts as crafting.
        return data.m_6413_(0) > 0;
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressArrowSize = 24;

        // Scales progress to a 24-pixel arrow: 50 of 200 gives 6.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    public CrusherBlockEntity getBlockEntity() { return blockEntity; }
    public BlockPos getBlockEntityPos() { return blockPos; }

    @Override
    public int getSideMode(int sideId) {
        // Side modes start at index 5, so with 11 entries sideId ranges from 0 to 5.
        return this.data.m_6413_(5 + sideId);
    }

    @Override
    public void setSideMode(int sideId, int mode) {
        // The mode is reduced modulo 3, so 3 becomes 0 and 4 becomes 1.
        this.data.m_8050_(5 + sideId, mode % 3);
    }
    //endregion
}
