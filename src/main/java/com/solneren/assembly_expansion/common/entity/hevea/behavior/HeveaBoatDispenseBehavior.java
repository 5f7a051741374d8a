/*
 * Dispenser behaviour that places a hevea boat or chest boat in front of the dispenser when there
 * is water to float on. Otherwise it falls back to ejecting the item as a plain dispenser does.
 */
package com.solneren.assembly_expansion.common.entity.hevea.behavior;

import com.solneren.assembly_expansion.common.entity.hevea.HeveaBoatEntity;
import com.solneren.assembly_expansion.common.entity.hevea.HeveaChestBoatEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

public class HeveaBoatDispenseBehavior extends DefaultDispenseItemBehavior {
    /**
     * A separate default instance handles the fallback, so a failed placement goes through the
     * ordinary eject path.
     */
    private final DefaultDispenseItemBehavior defaultDispenseItemBehavior = new DefaultDispenseItemBehavior();
    private final Supplier<EntityType<? extends Boat>> entityTypeSupplier;
    private final boolean hasChest;

    public HeveaBoatDispenseBehavior(Supplier<EntityType<? extends Boat>> entityTypeSupplier, boolean hasChest) {
        this.entityTypeSupplier = entityTypeSupplier;
        this.hasChest = hasChest;
    }

    @Override
    public ItemStack m_7498_(BlockSource source, ItemStack stack) {
        Direction direction = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
        Level level = source.m_7727_();


        // The spawn point is 1.125 blocks from the source position along the facing. For example,
        // facing east from x 10.5 gives x 11.625, with y and z unchanged.
        double x = source.m_7096_() + direction.m_122429_() * 1.125F;
        double y = source.m_7098_() + direction.m_122430_() * 1.125F;
        double z = source.m_7094_() + direction.m_122431_() * 1.125F;

        BlockPos targetPos = source.m_7961_().m_121945_(direction);
        double yOffset;


        // Water in the target block lifts the boat by one block. An empty target (m_60795_) with
        // water directly below keeps the computed height. Anything else is ejected.
        if (level.m_6425_(targetPos).m_205070_(FluidTags.f_13131_)) {
            yOffset = 1.0D;
        } else if (level.m_8055_(targetPos).m_60795_() && level.m_6425_(targetPos.m_7495_()).m_205070_(FluidTags.f_13131_)) {
            yOffset = 0.0D;
        } else {

            return this.defaultDispenseItemBehavior.m_6115_(source, stack);
        }

        // The raw EntityType cast is needed because the supplier is typed for Boat while the chest
        // boat constructor takes a ChestBoat type, so the supplier must match hasChest.
        Boat boat = this.hasChest
                ? new HeveaChestBoatEntity((EntityType) this.entityTypeSupplier.get(), level)
                : new HeveaBoatEntity(this.entityTypeSupplier.get(), level);


        boat.m_6034_(x, y + yOffset, z);
        boat.m_28464_(Boat.Type.OAK);
        boat.m_146922_(direction.m_122435_());

        level.m_7967_(boat);

        // One item is consumed only on a successful placement.
        stack.m_41774_(1);
        return stack;
    }
}
