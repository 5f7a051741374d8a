/*
 * Makes speed upgrade items and the static helpers that turn the number of them in a machine's
 * upgrade slots into process time and energy cost. Both helpers count upgrades by summing stack
 * sizes across all slots. Each upgrade multiplies time by 0.9 and energy use by 1.15, compounding.
 */
package com.solneren.assembly_expansion.common.item.upgrades;

import com.solneren.assembly_expansion.api.IUpgradableTile;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

// Класс предметов, ускоряющих работу машин
public class SpeedUpgradeItem extends Item {
    /**
     * Applied once per upgrade item, so the effect compounds rather than adding up.
     */
    private static final double SPEED_MULTIPLIER = 0.9;     // Множитель времени работы за одно улучшение
    private static final double ENERGY_MULTIPLIER = 1.15;   // Множитель потребления энергии за одно улучшение

    // Конструктор класса
    public SpeedUpgradeItem(Properties properties) {
        super(properties);
    }

    // Отображение тултипа
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (Screen.m_96637_()) {
            tooltip.add(
                    Component.m_237110_(
                            "tooltip.assembly_expansion.upgrades.speed",
                            "\n"
                    )
            );

        } else {
            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
        }
    }

    // Функция получения количества улучшений ускорения
    public static int getUpgradeCount(ItemStackHandler upgradeSlots) {
        int count = 0;
        for (int i = 0; i < upgradeSlots.getSlots(); i++) {
            ItemStack stack = upgradeSlots.getStackInSlot(i);
            if (stack.m_41720_() instanceof SpeedUpgradeItem) {
                // Whole stack counts are added, so one slot of four upgrades counts as four.
                count += stack.m_41613_();
            }
        }
        return count;
    }

    // Функция, получающая время крафта с учётом скорости
    public static int getCookTime(IUpgradableTile tile) {
        int count = getUpgradeCount(tile.getUpgradeSlots());
        double time = tile.getBaseProcessTime();
        for (int i = 0; i < count; i++) {
            time *= SPEED_MULTIPLIER;
        }
        // The result is floored and kept at least 1, so time never reaches zero. For example, a
        // base of 200 with 3 upgrades gives 200 × 0.9³ = 145.8, which becomes 145.
        return Math.max(1, Mth.m_14107_(time));
    }

    // Функция, получающая потребление энергии с учётом скорости
    public static int getEnergyUsage(int baseEnergy, ItemStackHandler upgradeSlots) {
        int count = getUpgradeCount(upgradeSlots);
        double energy = baseEnergy;
        for (int i = 0; i < count; i++) {
            energy *= ENERGY_MULTIPLIER;
        }
        // This one is floored with no lower bound. A base of 100 with 3 upgrades gives 100 × 1.15³
        // ≈ 152.09, which becomes 152, and a base of 0 stays 0.
        return Mth.m_14107_(energy);
    }
}
