/*
 * Implements a cable block entity that stores no energy and instead relays each receiveEnergy call
 * straight to its six neighbours, limited per game tick by the maxTransfer of its CableBlock. The
 * per-tick counter resets whenever the level's tick value changes. The isDistributing flag makes a
 * cable refuse energy while it is pushing, so a neighbouring cable cannot send energy back into it
 * mid-push. The same handler is offered on every side and is invalidated together with the
 * entity's capabilities.
 */
package com.solneren.assembly_expansion.common.blockEntity;

import com.solneren.assembly_expansion.common.block.CableBlock;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CableBlockEntity extends BlockEntity implements IEnergyStorage {
    // Guards against re-entry while this cable is pushing energy to its neighbours
    private boolean isDistributing = false;
    /**
     * The entity itself is the energy handler; the LazyOptional is kept so that invalidateCaps can
     * revoke it.
     */
    private final LazyOptional<IEnergyStorage> energyHandler = LazyOptional.of(() -> this);
    /**
     * Tick value of the last receive; -1 means none yet, so the first call always resets the
     * counter.
     */
    private long lastTick = -1;
    private int energyTransferredThisTick = 0;

    public CableBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(AEBlockEntities.CABLE_TYPE.get(), pPos, pBlockState);
    }

    private int getMaxTransferFromBlock() {
        // Any block that is not a CableBlock gives 0, which makes every receive return 0.
        if (this.m_58900_().m_60734_() instanceof CableBlock cableBlock) {
            return cableBlock.maxTransfer;
        }
        return 0;
    }

    public int getEnergyTransferredThisTick() {
        return this.energyTransferredThisTick;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // A call that arrives during this cable's own push, such as a neighbour cable pushing
        // back, gets 0.
        if (this.isDistributing) {
            return 0;
        }

        // Nothing is relayed on the client or before the entity has a level.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return 0;
        }

        long currentTick = this.f_58857_.m_46467_();
        if (this.lastTick != currentTick) {
            this.lastTick = currentTick;
            this.energyTransferredThisTick = 0;
        }

        final int currentMaxTransfer = this.getMaxTransferFromBlock();
        // Example: maxTransfer 100, 30 already moved this tick and maxReceive 200 give remaining
        // 70 and allowed 70.
        int remainingCapacity = Math.max(0, currentMaxTransfer - this.energyTransferredThisTick);
        int allowedToTransfer = Math.min(remainingCapacity, maxReceive);

        if (allowedToTransfer <= 0) {
            return 0;
        }

        // A simulated call reports the budget without asking neighbours, so it can exceed what a
        // real call then delivers.
        if (simulate) {
            return allowedToTransfer;
        }

        this.isDistributing = true;
        int energyLeftToDistribute = allowedToTransfer;
        int totalAcceptedByNetwork = 0;

        try {
            // Directions are tried in the fixed enum order, so earlier sides get the energy first.
            for (Direction direction : Direction.values()) {
                if (energyLeftToDistribute <= 0) break;

                BlockPos targetPos = this.f_58858_.m_121945_(direction);
                BlockEntity targetBE = this.f_58857_.m_7702_(targetPos);

                if (targetBE != null) {
                    boolean canNeighborExtract = targetBE.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_())
                            .map(handler -> handler.canExtract())
                            .orElse(false);

                    // Skip energy sources, but always pass energy on to other cables
                    if (!canNeighborExtract || targetBE instanceof CableBlockEntity) {
                        boolean isNeighborCable = targetBE instanceof CableBlockEntity;

                        // Copied into an effectively final variable so the lambda can capture it.
                        int finalEnergyLeftToDistribute = energyLeftToDistribute;
                        int acceptedByNeighbor = targetBE.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_())
                                .map(handler -> handler.receiveEnergy(finalEnergyLeftToDistribute, false))
                                .orElse(0);

                        if (acceptedByNeighbor > 0) {
                            energyLeftToDistribute -= acceptedByNeighbor;
                            if (!isNeighborCable) {
                                totalAcceptedByNetwork += acceptedByNeighbor;
                            } else {
                                // Amounts taken by cables are added to the counter inside the
                                // loop, and amounts taken by other receivers are added after it;
                                // both draw from the same budget.
                                this.energyTransferredThisTick += acceptedByNeighbor;
                            }
                        }
                    }
                }
            }
        } finally {
            this.isDistributing = false;
        }

        this.energyTransferredThisTick += totalAcceptedByNetwork;

        // Returns what the neighbours actually took: in the example, if a machine takes 50 and a
        // cable 20, the result is 70 and the counter reaches 100.
        return allowedToTransfer - energyLeftToDistribute;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        // The cable holds nothing, so nothing can be extracted or reported as stored.
        return 0;
    }

    @Override
    public int getEnergyStored() {
        return 0;
    }

    @Override
    public int getMaxEnergyStored() {
        // Reports the per-tick transfer limit as its capacity.
        return getMaxTransferFromBlock();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        return true;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Returns the same handler for every side, including a null side.
        if (cap == ForgeCapabilities.ENERGY) {
            return this.energyHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells holders of the optional that this handler is gone.
        this.energyHandler.invalidate();
    }
}
