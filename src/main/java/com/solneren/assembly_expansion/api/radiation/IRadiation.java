/*
 * Holds an integer radiation level that can be read, set or adjusted.
 */
package com.solneren.assembly_expansion.api.radiation;

public interface IRadiation {
    int getRadiation();
    void setRadiation(int value);
    void addRadiation(int amount);
}
