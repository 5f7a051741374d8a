/*
 * Makes a crafting tool with 55 durability that cannot be repaired and that comes back from every
 * crafting grid one point more worn. Once the last point is used, nothing is returned.
 */
package com.solneren.assembly_expansion.common.item.tools;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Класс предмета молота
public class HammerItem extends Item {

    // Конструктор класса
    public HammerItem(Properties properties) {
        super(properties.m_41503_(55).setNoRepair());
    }

    @Override
    // Проверка наличия оставшегося предмета после крафта
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    // Получение оставшегося предмета после крафта
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        // The input is copied before damaging, so the stack handed in is not changed. With 55
        // durability the hammer lasts 55 crafts, and the 55th returns empty.
        ItemStack copy = itemStack.m_41777_();
        // A fresh random source is passed because damaging needs one; the null player means no
        // player is credited for the wear.
        if (copy.m_220157_(1, RandomSource.m_216327_(), null)) {
            return ItemStack.f_41583_;
        } else {
            return copy;
        }
    }

    @Override
    // Добыча блока молотом не засчитывается
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        return false;
    }

}
