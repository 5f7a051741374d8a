/*
 * Default radiation store. Both setters clamp at zero, so adding -10 to a level of 4 leaves 0, not
 * -6.
 */
package com.solneren.assembly_expansion.api.radiation;

public class Radiation implements IRadiation {
    private int radiation = 0;

    @Override
    public int getRadiation() {
        return radiation;
    }

    @Override
    public void setRadiation(int value) {
        this.radiation = Math.max(0, value);
    }

    @Override
    public void addRadiation(int value) {
        this.radiation = Math.max(0, this.radiation + value);
    }
}
