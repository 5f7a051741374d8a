/*
 * Holds one fluid tank, sized at construction, and a two-slot item inventory. Both are exposed as
 * Forge capabilities, and players open them through FluidTankMenu. When f_58857_ is non-null and
 * its f_46443_ flag is false, any slot change runs handleFluidTransfer. That moves fluid from the
 * container in slot 0 into the tank, and from the tank into a container in slot 1. Tank and
 * inventory changes both end in setChangedAndNotify, and both are saved under the "tank" and
 * "inventory" keys; the same data goes into the update tag, whose "tank" part onDataPacket reads
 * back.
 */
package com.solneren.assembly_expansion.common.blockEntity;

import com.solneren.assembly_expansion.common.inventory.FluidTankMenu;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FluidTankBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Used only to size fluidTank in the constructor; the tank enforces the limit itself.
     */
    private final int maxCapacity;
    private final FluidTank fluidTank;
    /**
     * Slot 0 takes containers to empty and slot 1 takes containers to fill; each change to either
     * slot drives the transfer logic below.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        public void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            // With f_58857_ null, or its f_46443_ flag true, a slot change only updates contents.
            // setChangedAndNotify follows the transfer, so the stored and sent state is the result
            // after fluid has moved.
            if (f_58857_ != null && !f_58857_.f_46443_) {
                handleFluidTransfer();
                setChangedAndNotify();
            }
        }
    };
    private final LazyOptional<IFluidHandler> fluidTankLazyOptional;
    private final LazyOptional<IItemHandler> itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);

    public FluidTankBlockEntity(int maxCapacity, BlockPos pos, BlockState state) {
        super(AEBlockEntities.FLUID_TANK_BE.get(), pos, state);
        this.maxCapacity = maxCapacity;
        // Built here rather than at the field because its callback uses maxCapacity and
        // setChangedAndNotify. Each fill or drain that triggers onContentsChanged marks the entity
        // and sends a block update.
        this.fluidTank = new FluidTank(maxCapacity) {
            @Override
            protected void onContentsChanged() {
                super.onContentsChanged();
                setChangedAndNotify();
            }
        };
        // Must come after fluidTank is assigned; the supplier hands the same tank to every
        // capability caller.
        this.fluidTankLazyOptional = LazyOptional.of(() -> fluidTank);
    }

    public FluidTank getFluidTank() {
        return fluidTank;
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        return new FluidTankMenu(containerId, inventory, this);
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.assembly_expansion.fluid_tank");
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        // The tank goes under "tank" and both slots under "inventory"; m_142466_ reads the same
        // two keys.
        tag.m_128365_("tank", fluidTank.writeToNBT(new CompoundTag()));
        tag.m_128365_("inventory", itemHandler.serializeNBT());
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // Each key is checked first, so a tag missing one key leaves that part with its current
        // contents.
        if (tag.m_128441_("tank")) {
            fluidTank.readFromNBT(tag.m_128469_("tank"));
        }
        if (tag.m_128441_("inventory")) {
            itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        }
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored: every direction, and null, gets the same tank and the same two-slot
        // inventory.
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return fluidTankLazyOptional.cast();
        }
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerLazyOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating both optionals tells holders that this tank and this inventory are no
        // longer available.
        fluidTankLazyOptional.invalidate();
        itemHandlerLazyOptional.invalidate();
    }

    @Override
    public AABB getRenderBoundingBox() {
        // A box of one block at f_58858_.
        return new AABB(f_58858_);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // Only the "tank" part is read, so slot contents carried in the update tag are not applied
        // here. The m_7260_ call with flag 3 runs only when f_46443_ is true.
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
            fluidTank.readFromNBT(tag.m_128469_("tank"));
            if (f_58857_ != null && f_58857_.f_46443_) {
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            }
        }
    }

    @Override
    public @NotNull CompoundTag m_5995_() {
        // Adds the full save data, both tank and inventory, to the base update tag.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Builds the packet from this entity; onDataPacket reads its tag on arrival.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void setChangedAndNotify() {
        // Marks the entity with m_6596_, then calls m_7260_ with the same state as both old and
        // new and flag 3. With no f_58857_, only the first step runs. Both the tank and the
        // inventory callbacks end here.
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    // Slot 0 empties its container into the tank; slot 1 is filled from the tank,
    // the filled container stays in slot 1 or is dropped above the block, never to slot 0,
    // which would drain it straight back.
    private void handleFluidTransfer() {
        // Input step, for example: a 4000 tank already holds 3500 of a fluid and the container
        // holds 1000 of it. The simulated fill gives 500, exactly 500 is drained from the
        // container and filled into the tank, and the container left by the handler replaces slot
        // 0.
        ItemStack inputStack = itemHandler.getStackInSlot(0);
        if (!inputStack.m_41619_()) {
            FluidUtil.getFluidHandler(inputStack).ifPresent(fluidHandlerItem -> {
                // Only the container's first internal tank is checked; if it is empty, the input
                // step is skipped.
                FluidStack fluidInItem = fluidHandlerItem.getFluidInTank(0);
                if (!fluidInItem.isEmpty()) {
                    int fillableAmount = fluidTank.fill(fluidInItem, IFluidHandler.FluidAction.SIMULATE);
                    if (fillableAmount > 0) {
                        // The drain is by amount, not by fluid, so the simulated fill bounds it to
                        // what the tank accepts. A different fluid simulates to 0, and nothing
                        // moves.
                        FluidStack drained = fluidHandlerItem.drain(fillableAmount, IFluidHandler.FluidAction.EXECUTE);
                        if (!drained.isEmpty()) {
                            fluidTank.fill(drained, IFluidHandler.FluidAction.EXECUTE);
                            // The handler's container replaces the stack, because draining may
                            // leave a different item than the one put in.
                            itemHandler.setStackInSlot(0, fluidHandlerItem.getContainer());
                        }
                    }
                }
            });
        }
        ItemStack outputStack = itemHandler.getStackInSlot(1);
        // The output step needs a container in slot 1 and fluid in the tank.
        if (!outputStack.m_41619_() && !fluidTank.getFluid().isEmpty()) {
            // Work is done on a one-item copy, so a stack of several containers is filled one at a
            // time.
            ItemStack singleItemCopy = outputStack.m_255036_(1);
            FluidUtil.getFluidHandler(singleItemCopy).ifPresent(fluidHandlerItem -> {
                FluidStack fluidInItem = fluidHandlerItem.getFluidInTank(0);
                // A container already holding another fluid is left alone; an empty or matching
                // one goes on.
                if (!fluidInItem.isEmpty() && !fluidInItem.isFluidEqual(fluidTank.getFluid())) {
                    return;
                }
                // Simulating on the container bounds the drain: with 800 left in the tank and a
                // container that takes 1000, 800 is drained and then filled.
                int fillableInItem = fluidHandlerItem.fill(fluidTank.getFluid(), IFluidHandler.FluidAction.SIMULATE);
                if (fillableInItem > 0) {
                    FluidStack drainedFromTank = fluidTank.drain(fillableInItem, IFluidHandler.FluidAction.EXECUTE);
                    if (!drainedFromTank.isEmpty()) {
                        // A second handler from singleItemCopy does the real fill, and
                        // getContainer gives the filled item to place.
                        FluidUtil.getFluidHandler(singleItemCopy).ifPresent(singleHandler -> {
                            singleHandler.fill(drainedFromTank, IFluidHandler.FluidAction.EXECUTE);
                            ItemStack filledResult = singleHandler.getContainer();
                            // One container leaves the slot before the filled one is placed. From
                            // a stack of 3, 2 remain, and the filled one is then placed as
                            // described above.
                            outputStack.m_41774_(1);
                            itemHandler.setStackInSlot(1, outputStack);
                            // The filled container goes to slot 1 once it is empty. If m_150942_
                            // holds and slot 1 is below m_41741_, slot 1 grows by one instead.
                            // Otherwise it is spawned at offsets 0.5, 1.1, 0.5 from f_58858_'s
                            // coordinates.
                            ItemStack slot1Stack = itemHandler.getStackInSlot(1);
                            if (slot1Stack.m_41619_()) {
                                itemHandler.setStackInSlot(1, filledResult);
                            } else if (ItemStack.m_150942_(slot1Stack, filledResult) && slot1Stack.m_41613_() < slot1Stack.m_41741_()) {
                                slot1Stack.m_41769_(1);
                                itemHandler.setStackInSlot(1, slot1Stack);
                            } else {
                                // Reached only when f_58857_ is non-null, because
                                // handleFluidTransfer is entered only under that check.
                                assert f_58857_ != null;
                                ItemEntity itemEntity = new ItemEntity(f_58857_,
                                        f_58858_.m_123341_() + 0.5,
                                        f_58858_.m_123342_() + 1.1,
                                        f_58858_.m_123343_() + 0.5,
                                        filledResult);
                                f_58857_.m_7967_(itemEntity);
                            }
                        });
                    }
                }
            });
        }
    }
}
