/*
 * A Boat that differs from its parent only by returning AEItems.HEVEA_BOAT from m_38369_.
 */
package com.solneren.assembly_expansion.common.entity.hevea;

import com.solneren.assembly_expansion.core.registry.AEItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class HeveaBoatEntity extends Boat {

    /**
     * The entity type is passed in rather than fixed here.
     */
    public HeveaBoatEntity(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    public Item m_38369_() {
        return AEItems.HEVEA_BOAT.get();
    }
}
