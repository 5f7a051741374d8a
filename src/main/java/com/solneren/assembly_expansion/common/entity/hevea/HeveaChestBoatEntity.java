/*
 * A ChestBoat that differs from its parent only by returning AEItems.HEVEA_CHEST_BOAT from
 * m_38369_.
 */
package com.solneren.assembly_expansion.common.entity.hevea;

import com.solneren.assembly_expansion.core.registry.AEItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class HeveaChestBoatEntity extends ChestBoat {
    /**
     * The entity type is supplied by the caller.
     */
    public HeveaChestBoatEntity(EntityType<? extends ChestBoat> type, Level level) {
        super(type, level);
    }
    @Override
    public Item m_38369_() {
        return AEItems.HEVEA_CHEST_BOAT.get();
    }
}
