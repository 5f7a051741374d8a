/*
 * Stores up to 1000 mB of latex in a tank and up to 4 latex discs in one slot, and turns a full
 * tank into 4 discs. The tank is changed through fill calls and capability transfers. Each server
 * tick checks whether the tank is full and whether the slot can take 4 discs, and extractItems
 * empties the slot. Changes mark the entity dirty and send a block update, and saving, the client
 * sync tag and the update packet all carry the same inventory and tank data.
 */
package com.solneren.assembly_expansion.common.blockEntity;

import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Сущность глиняной чаши, которая:
 * - Хранит латекс (через FluidTank)
 * - Преобразует его в 4 диска латекса (через ItemStackHandler)
 * - Отправляет обновления клиенту
 */
public class ClayBowlBlockEntity extends BlockEntity {
    // Резервуар для латекса (объём 1000 мБ = 1 ведро)
    // It takes latex alone, and each change through a pipe or bucket is saved and sent to clients.
    private final FluidTank fluidTank = new FluidTank(1000, fluid -> fluid.getFluid() == AEFluids.LATEX.getSource()) {
        @Override
        protected void onContentsChanged() {
            ClayBowlBlockEntity.this.m_6596_();
            // The client update is sent only when f_58857_ is set, while marking dirty happens
            // either way.
            if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    };

    // Инвентарь на 1 слот (лимит 4), для хранения дисков латекса
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        // With a slot limit of 4, the tick can add a batch only to an empty slot. Any disc already
        // there would push the count past 4, so the simulated insert would return a remainder.
        @Override
        public int getSlotLimit(int slot) {
            return 4; // Ограничиваем размер стака до 4
        }

        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            ClayBowlBlockEntity.this.m_6596_(); // Помечаем блок как изменённый
        }
    };

    // Ленивое хранилище для доступа к жидкостям и предметам
    private final LazyOptional<IFluidHandler> fluidHandlerLazyOptional = LazyOptional.of(() -> fluidTank);
    private final LazyOptional<ItemStackHandler> itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);

    public ClayBowlBlockEntity(BlockPos pos, BlockState state) {
        super(AEBlockEntities.CLAY_BOWL_BE.get(), pos, state);
    }

    /**
     * Вызывается каждый тик на сервере
     * Если набралось 1 ведро (1000) и диски помещаются в слот — создаёт 4 диска латекса
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ClayBowlBlockEntity entity) {
        // The full 1000 mB is needed; with less, such as 750 mB, nothing happens until more
        // arrives.
        if (entity.fluidTank.getFluidAmount() >= 1000) {
            ItemStack input = new ItemStack(AEItems.LATEX_DISC.get(), 4);
            // The insert is first simulated, so fluid is drained only when the real insert will
            // fit all 4 discs. If the slot already holds a disc, the simulation leaves a remainder
            // and the tick does nothing.
            ItemStack remainder = entity.itemHandler.insertItem(0, input, true);
            if (remainder.m_41619_()) {
                entity.fluidTank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                entity.itemHandler.insertItem(0, new ItemStack(AEItems.LATEX_DISC.get(), 4), false);
                // Each finished batch marks the entity dirty, pushes a block update and plays a
                // sound.
                entity.m_6596_();
                level.m_7260_(pos, state, state, 3);
                level.m_5594_(null, pos, SoundEvents.f_12013_, SoundSource.BLOCKS, 0.6f, 1f);
            }
        }
    }

    public int getFluidAmount() {
        return fluidTank.getFluidAmount();
    }

    /**
     * Removes the whole stack of up to 4 discs. An empty slot returns an empty stack and sends no
     * update.
     */
    public ItemStack extractItems() {
        ItemStack extracted = itemHandler.extractItem(0, 4, false);
        if (!extracted.m_41619_()) {
            m_6596_();
            if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
        return extracted;
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Writes only the tank into the given tag; the discs are left out.
     */
    public void saveToItem(CompoundTag tag) {
        fluidTank.writeToNBT(tag);
    }
    @Override
    protected void m_183515_(CompoundTag tag) {
        // The discs are stored under the inventory key, while the tank writes its fields straight
        // into the same top-level tag.
        super.m_183515_(tag);
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        fluidTank.writeToNBT(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The tank is read even when there is no inventory key, such as from a tag built by
        // saveToItem, which holds only the tank.
        fluidTank.readFromNBT(tag);
        if (tag.m_128441_("inventory")) {
            itemHandler.deserializeNBT(tag.m_128469_("inventory"));
            ItemStack stack = itemHandler.getStackInSlot(0);
            // A loaded stack larger than 4 is trimmed to 4, so saved data cannot go over the slot
            // limit.
            if (!stack.m_41619_() && stack.m_41613_() > 4) {
                stack.m_41764_(4);
            }
        }
    }

    /**
     * Данные для синхронизации с клиентом: жидкость и инвентарь
     */
    @Override
    public CompoundTag m_5995_() {
        // Reuses the save method, so the sync tag carries both the discs and the tank.
        CompoundTag tag = super.m_5995_();
        this.m_183515_(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity and carries its sync data to clients when the block
        // updates.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Заливает в резервуар заданное количество латекса в мБ (например, 1000)
     */
    public void fill(int amount) {
        // Only latex is offered, and the tank accepts at most what fits: with 800 mB stored,
        // fill(1000) adds 200. The dirty mark and the update happen even when nothing was
        // accepted.
        this.fluidTank.fill(new FluidStack(AEFluids.LATEX.getSource(), amount), IFluidHandler.FluidAction.EXECUTE);
        this.m_6596_();
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /**
     * Возвращает lazy-обертку для доступа к жидкости и предметам через capability
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored, so every face, and a null side, gets the same tank and the same
        // slot.
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return fluidHandlerLazyOptional.cast();
        }
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerLazyOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    /**
     * Вызывается при удалении блока, чтобы очистить LazyOptional
     */
    @Override
    public void invalidateCaps() {
        // After invalidation, handler references held by other code report themselves as absent.
        super.invalidateCaps();
        fluidHandlerLazyOptional.invalidate();
        itemHandlerLazyOptional.invalidate();
    }
}
