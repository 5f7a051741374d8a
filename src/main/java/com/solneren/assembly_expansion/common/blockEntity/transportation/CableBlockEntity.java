/*
 * Passes Forge energy straight through without storing any: energy offered to receiveEnergy is
 * pushed at once into neighbouring energy handlers, capped per tick by the maxTransfer of the
 * CableBlock behind this entity. A counter that resets on each new tick value enforces the cap. A
 * re-entry flag stops neighbouring cables from pushing energy back into a cable that is still
 * distributing. The same object serves as its own energy capability on every side.
 */
package com.solneren.assembly_expansion.common.blockEntity.transportation;

import com.solneren.assembly_expansion.common.block.transportation.CableBlock;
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

    /**
     * Set only while receiveEnergy is pushing to neighbours. A neighbouring cable that pushes back
     * during that loop gets 0, so two adjacent cables cannot recurse into each other.
     */
    private boolean isDistributing = false;
    private final LazyOptional<IEnergyStorage> energyHandler = LazyOptional.of(() -> this);

    /**
     * Holds the tick value of the last receiveEnergy call, and the energy counted against the cap
     * during that tick. The value -1 means no call has happened yet, so the first call resets the
     * counter.
     */
    private long lastTick = -1;
    private int energyTransferredThisTick = 0;

    public CableBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(AEBlockEntities.CABLE_TYPE.get(), pPos, pBlockState);
    }

    /**
     * The limit is read from the block on every call. Any block that is not a CableBlock gives 0,
     * so the cable then accepts nothing.
     */
    private int getMaxTransferFromBlock() {
        if (m_58900_().m_60734_() instanceof CableBlock cableBlock) {
            return cableBlock.maxTransfer;
        }
        return 0;
    }

    public int getEnergyTransferredThisTick() {
        // Only a count from this tick or the one before (entities may tick before the pushing block
        // entities) is reported, so an idle cable gives 0.
        return f_58857_ != null && f_58857_.m_46467_() - lastTick <= 1 ? energyTransferredThisTick : 0;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (isDistributing) return 0;
        // Distribution runs only when f_58857_ is present and its f_46443_ flag is clear.
        if (f_58857_ == null || f_58857_.f_46443_) return 0;

        long currentTick = f_58857_.m_46467_();
        if (lastTick != currentTick) {
            lastTick = currentTick;
            energyTransferredThisTick = 0;
        }

        int currentMaxTransfer = getMaxTransferFromBlock();
        // Example: with maxTransfer 1000, 700 already counted this tick and an offer of 500,
        // remaining is 300 and allowed is 300. With 1000 already counted, allowed is 0 and the
        // call returns 0.
        int remainingCapacity = Math.max(0, currentMaxTransfer - energyTransferredThisTick);

        int allowedToTransfer = Math.min(remainingCapacity, maxReceive);
        if (allowedToTransfer <= 0) return 0;
        // A simulated call reports the full allowance without asking any neighbour, so it can
        // exceed what a real call moves.
        if (simulate) return allowedToTransfer;

        // The flag is cleared in finally, so an exception from a neighbour cannot leave the cable
        // refusing all energy.
        isDistributing = true;
        int energyLeftToDistribute = allowedToTransfer;

        int totalAcceptedByNetwork = 0;

        try {
            // Sides are tried in Direction.values() order, so earlier sides are served first and
            // later ones only get the remainder.
            for (Direction direction : Direction.values()) {
                if (energyLeftToDistribute <= 0) break;

                BlockPos targetPos = this.f_58858_.m_121945_(direction);
                BlockEntity targetBE = f_58857_.m_7702_(targetPos);

                if (targetBE != null) {
                    // ВНИМАНИЕ: direction.m_122424_() -> сторона соседа, обращённая к трубе
                    // Пример: Труба толкает Сверху (UP), значит это направление называется DOWN (Вниз).
                    LazyOptional<IEnergyStorage> neighborCap = targetBE.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_());

                    if (neighborCap.isPresent()) {
                        boolean canNeighborReceive = neighborCap.map(IEnergyStorage::canReceive).orElse(false);
                        boolean canNeighborExtract = neighborCap.map(IEnergyStorage::canExtract).orElse(false);

                        // Мы требуем, чтобы сосед мог ПРИНИМАТЬ ЭНЕРГИЮ.
                        // Если он может ТОЛЬКО отдавать (Extract = true, Receive = false), то пропускаем (Чтобы не было перетока из одного аккума в другой).

                        if (!canNeighborReceive) continue;

                        // Доп. проверка: сосед, который только отдаёт энергию, нам не нужен
                        if (canNeighborExtract && !canNeighborReceive) continue;

                        boolean isNeighborCable = targetBE instanceof CableBlockEntity;

                        // Пытаемся отдать
                        int finalEnergyLeftToDistribute = energyLeftToDistribute;
                        int acceptedByNeighbor = neighborCap.map(storage -> storage.receiveEnergy(finalEnergyLeftToDistribute, false)).orElse(0);

                        if (acceptedByNeighbor > 0) {
                            energyLeftToDistribute -= acceptedByNeighbor;

                            if (!isNeighborCable) {
                                totalAcceptedByNetwork += acceptedByNeighbor;
                            } else {
                                energyTransferredThisTick += acceptedByNeighbor;
                            }
                        }
                    }
                }
            }
        } finally {
            isDistributing = false;
        }

        energyTransferredThisTick += totalAcceptedByNetwork;

        // Returns what neighbours actually took. For example, allowed 300 with 120 left over
        // returns 180; energy that no neighbour took is simply not accepted.
        return allowedToTransfer - energyLeftToDistribute;
    }

    @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
    @Override public int getEnergyStored() { return 0; }
    /**
     * The capacity reported is the per-tick limit, while the stored amount is always 0.
     */
    @Override public int getMaxEnergyStored() { return getMaxTransferFromBlock(); }
    @Override public boolean canExtract() { return false; }
    @Override public boolean canReceive() { return true; }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ENERGY) return energyHandler.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyHandler.invalidate();
    }
}
