/*
 * Lets screens read current and maximum energy from any menu that implements it.
 */
package com.solneren.assembly_expansion.common.inventory;

public interface IScaledEnergy {
    int getEnergy();
    int getMaxEnergy();
}
