/*
 * Extends Forge's EnergyStorage with setters that change capacity and energy directly, bypassing
 * the receive and extract rate limits.
 */
package com.solneren.assembly_expansion.common.energy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.energy.EnergyStorage;

public class DynamicEnergyStorage extends EnergyStorage {

    public DynamicEnergyStorage(int capacity, int maxReceive, int maxExtract) {
        super(capacity, maxReceive, maxExtract);
    }

    /**
     * Lowering capacity trims energy to fit: 800 stored with a new capacity of 500 leaves 500.
     */
    public void setCapacity(int newCapacity) {
        this.capacity = newCapacity;
        if (this.energy > newCapacity) {
            this.energy = newCapacity;
        }
    }

    public void setEnergyDirect(int amount) {
        this.energy = Math.max(0, Math.min(amount, this.capacity));
    }

    public void consumeEnergyDirect(int amount) {
        this.energy = Math.max(0, this.energy - amount);
    }

    @Override
    public void deserializeNBT(Tag nbt) {
        if (nbt instanceof CompoundTag tag) {
            int savedEnergy = tag.m_128451_("energy");

            // The load is clamped to the current capacity, so capacity must be set before loading
            // or a larger saved amount is cut.
            this.energy = Math.max(0, Math.min(savedEnergy, this.capacity));
        }
    }
}
