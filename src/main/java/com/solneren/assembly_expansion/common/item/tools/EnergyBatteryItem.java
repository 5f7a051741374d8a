/*
 * Defines a single-item battery whose charge lives in a Forge energy capability attached to each
 * stack. initCapabilities builds a lazily created EnergyStorage for the stack, seeded from the
 * stack's "energy" tag or else from the tag passed in. Every real, non-simulated transfer writes
 * the new charge back to that tag, so the tooltip and durability-style bar, which both read
 * through the capability, always see the stored value. Capacity and transfer rate are fixed per
 * item instance and do not depend on the stack.
 */
package com.solneren.assembly_expansion.common.item.tools;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Класс предмета энергетической батареи
public class EnergyBatteryItem extends Item {
    private final int maxEnergy;    // Максимальная ёмкость
    private final int maxExtract;   // Скорость передачи

    // Конструктор класса
    public EnergyBatteryItem(int maxEnergy, int maxExtract, Properties properties) {
        // The stack is capped at one, since the charge is stored per stack and could not be split
        // between merged items.
        super(properties.m_41487_(1));
        this.maxEnergy = maxEnergy;
        this.maxExtract = maxExtract;
    }

    @Override
    // Отображение тултипа
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Получение энергии
        stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy -> {
            // These lines are only added when the stack exposes the energy capability, so without
            // one the tooltip gets nothing extra.
            tooltip.add(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy",
                    String.valueOf(energy.getEnergyStored()),
                    String.valueOf(energy.getMaxEnergyStored())));
            tooltip.add(Component.m_237110_("tooltip.assembly_expansion.battery_info.maxExtract",
                    String.valueOf(this.getTransferSpeed(stack))));
        });
    }

    // Получение максимального количества энергии
    public int getMaxEnergy(ItemStack stack) {
        // The stack argument is ignored and the fixed field is returned, so every battery of this
        // item has the same capacity.
        return this.maxEnergy;
    }

    // Получение скорости передачи
    public int getTransferSpeed(ItemStack stack) {
        // The same value serves as both the receive and the extract limit of the storage built
        // below.
        return this.maxExtract;
    }

    @Override
    // Добыча блока батареей не засчитывается
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        return false;
    }

    @Override
    // Отображение полоски зарядки
    public boolean m_142522_(ItemStack stack) {
        // The charge bar is shown even for a full or empty battery.
        return true;
    }

    @Override
    // Получение ширины полоски зарядки
    public int m_142158_(ItemStack stack) {
        // Width is 13 times the fill ratio, rounded; for example 2500 of 10000 gives 13 × 0.25 =
        // 3.25, so 3 pixels. A stack without the capability gets width 0.
        return stack.getCapability(ForgeCapabilities.ENERGY)
                .map(storage -> Math.round(13.0f * storage.getEnergyStored() / storage.getMaxEnergyStored()))
                .orElse(0);
    }

    @Override
    // Создание провайдера возможностей
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Each stack gets its own provider, so the storage and its lazy value are never shared
        // between stacks.
        return new ICapabilityProvider() {
            // Ленивое создание хранилища энергии
            private final LazyOptional<IEnergyStorage> lazyEnergy = LazyOptional.of(() -> {
                // Получение начального количества энергии
                int initialEnergy = 0;
                // The stack's own tag takes priority over the nbt argument, so charge already
                // saved on the stack wins. If neither has the key, the battery starts empty.
                if (stack.m_41782_() && stack.m_41783_().m_128441_("energy")) {
                    initialEnergy = stack.m_41783_().m_128451_("energy");
                } else if (nbt != null && nbt.m_128441_("energy")) {
                    initialEnergy = nbt.m_128451_("energy");
                }

                // Создание нового хранилища энергии
                return new EnergyStorage(getMaxEnergy(stack),
                        getTransferSpeed(stack),
                        getTransferSpeed(stack),
                        initialEnergy) {
                    @Override
                    // Переопределение метода извлечения энергии
                    public int extractEnergy(int maxExtract, boolean simulate) {
                        int extracted = super.extractEnergy(maxExtract, simulate);
                        // Simulated calls and transfers that moved nothing leave the tag
                        // untouched, so probing a battery never writes NBT.
                        if (!simulate && extracted > 0) {
                            // Saving the remaining charge keeps the "energy" tag in step, which is
                            // what lets a later storage for this stack start from the right
                            // amount.
                            stack.m_41784_().m_128405_("energy", getEnergyStored());
                        }
                        return extracted;
                    }

                    @Override
                    // Переопределение метода приема энергии
                    public int receiveEnergy(int maxReceive, boolean simulate) {
                        int received = super.receiveEnergy(maxReceive, simulate);
                        if (!simulate && received > 0) {
                            // Same write-back as for extraction, so charging is persisted too.
                            stack.m_41784_().m_128405_("energy", getEnergyStored());
                        }
                        return received;
                    }
                };
            });

            @NotNull
            @Override
            // Получение возможности
            public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
                // Only the energy capability is offered; for any other capability, on any side,
                // the empty value below is returned.
                if (cap == ForgeCapabilities.ENERGY) {
                    return lazyEnergy.cast();
                }
                return LazyOptional.empty();
            }
        };
    }
}
