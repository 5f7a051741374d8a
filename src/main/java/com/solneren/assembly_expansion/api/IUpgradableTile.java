/*
 * Exposes a tile's upgrade slots, base process time and maximum energy.
 */
package com.solneren.assembly_expansion.api;

import net.minecraftforge.items.ItemStackHandler;

public interface IUpgradableTile {
    ItemStackHandler getUpgradeSlots();

    int getBaseProcessTime();

    int getMaxEnergy();
}
