/*
 * Lets the config GUI read and set a side's mode by UI index.
 */
package com.solneren.assembly_expansion.api;

public interface ISideConfigMenu {

    int getSideMode(int uiSide);

    void setSideMode(int uiSide, int mode);
}
