package com.solneren.assembly_expansion.common.item.upgrades;

import net.minecraft.world.item.Item;

// Класс предметов, добавляющих вторичные дропы
public class SieveUpgradeItem extends Item {
    /**
     * The value is stored as given and only handed out by the getter. Nothing in this class
     * applies or bounds it.
     */
    private final float secondaryDropMultiplier;    // Множитель вторичных дропов

    // Конструктор класса
    public SieveUpgradeItem(float secondaryDropMultiplier, Properties properties) {
        super(properties);
        this.secondaryDropMultiplier = secondaryDropMultiplier;
    }

    // Функция получения множителя вторичных дропов
    public float getSecondaryDropMultiplier() {
        return secondaryDropMultiplier;
    }
}
