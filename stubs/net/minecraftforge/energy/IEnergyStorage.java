// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.energy;

public interface IEnergyStorage {
    /** Returns how much was (or, when simulating, would be) accepted. */
    int receiveEnergy(int maxReceive, boolean simulate);

    /** Returns how much was (or, when simulating, would be) taken out. */
    int extractEnergy(int maxExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
