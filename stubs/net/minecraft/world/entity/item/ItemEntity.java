// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { // getItem
        return item;
    }

    public void m_32060_() { // setDefaultPickUpDelay
        this.pickupDelay = 10;
    }

    public void m_32010_(int ticks) { // setPickUpDelay
        this.pickupDelay = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down every positive delay, unlike the game, which skips 32767 and so keeps such
        // an item unpickable.
        if (pickupDelay > 0) {
            pickupDelay--;
        }
    }
}
