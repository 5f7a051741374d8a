/*
 * Plain item that carries a fixed radiationSpeed value, set at construction and exposed through a
 * getter.
 */
package com.solneren.assembly_expansion.common.item;

import net.minecraft.world.item.Item;

public class RadioactiveItem extends Item {
    private final int radiationSpeed;

    public RadioactiveItem(int radiationSpeed, Item.Properties properties) {
        super(properties);
        this.radiationSpeed = radiationSpeed;
    }

    public int getRadiationSpeed() {
        return radiationSpeed;
    }
}
