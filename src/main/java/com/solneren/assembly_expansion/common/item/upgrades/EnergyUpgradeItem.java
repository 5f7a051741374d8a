/*
 * Makes upgrade items that raise a machine's energy capacity by a fixed amount per item. Both
 * static getMaxEnergy methods add every such upgrade's amount times its stack count to a base
 * capacity. One reads a live tile's upgrade slots; the other reads the same slots from a saved
 * compound tag. Holding Ctrl switches the tooltip from a hint to the bonus value.
 */
package com.solneren.assembly_expansion.common.item.upgrades;

import com.solneren.assembly_expansion.api.IUpgradableTile;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Класс предметов, добавляющих ёмкость
public class EnergyUpgradeItem extends Item {
    private final int additional_energy;    // Прибавляемая ёмкость

    // Конструктор класса
    public EnergyUpgradeItem(int additional_energy, Properties properties) {
        super(properties);
        this.additional_energy = additional_energy;
    }

    // Получение прибавляемой ёмкости
    public int getAdditionalEnergy() {
        return additional_energy;
    }

    // Получение итоговой ёмкости
    public static int getMaxEnergy(@NotNull IUpgradableTile tile) {
        int totalBonusEnergy = 0;
        ItemStackHandler upgradeSlots = tile.getUpgradeSlots();

        // Проходит по всем слотам
        for (int i = 0; i < upgradeSlots.getSlots(); i++) {
            ItemStack stack = upgradeSlots.getStackInSlot(i);
            // Если найден улучшитель ёмкости, то добавляет её к итоговой
            if (stack.m_41720_() instanceof EnergyUpgradeItem energyUpgrade) {
                // Bonuses scale with stack size: a slot with three 1000-energy upgrades plus a
                // slot with one adds 4000.
                totalBonusEnergy += energyUpgrade.getAdditionalEnergy() * stack.m_41613_();
            }
        }
        // The tile's own getMaxEnergy is the base, and upgrades only ever add to it.
        return tile.getMaxEnergy() + totalBonusEnergy;
    }

    // Получение итоговой ёмкости из NBT
    public static int getMaxEnergy(int baseMaxEnergy, @Nullable CompoundTag upgradeSlotsTag) {
        int totalBonusEnergy = 0;

        // Tag type 9 is an NBT list. A null tag, or one without an "Items" list, leaves the bonus
        // at 0 and returns the base unchanged.
        if (upgradeSlotsTag != null && upgradeSlotsTag.m_128425_("Items", 9)) {
            // Type 10 asks for compound entries, one per saved stack.
            ListTag itemsList = upgradeSlotsTag.m_128437_("Items", 10);
            for (int i = 0; i < itemsList.size(); i++) {
                CompoundTag itemTag = itemsList.m_128728_(i);
                // Each entry is rebuilt as a stack only to read its item and count; entries that
                // are not energy upgrades add nothing.
                ItemStack stack = ItemStack.m_41712_(itemTag);
                if (stack.m_41720_() instanceof EnergyUpgradeItem energyUpgrade) {
                    totalBonusEnergy += energyUpgrade.getAdditionalEnergy() * stack.m_41613_();
                }
            }
        }
        return baseMaxEnergy + totalBonusEnergy;
    }

    // Отображение тултипа
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The bonus amount is shown only while Ctrl is held; otherwise a generic Ctrl hint line is
        // shown.
        if (Screen.m_96637_()) {
            tooltip.add(Component.m_237110_("tooltip.assembly_expansion.upgrades.energy", Integer.toString(additional_energy)));
        } else {
            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
        }
    }
}
