/*
 * Tests a battery item that keeps its energy under the stack tag key energy and exposes it through
 * the ENERGY capability. The test charges and drains an empty battery, reads the tooltip lines and
 * the bar value, and then builds a stack straight from a tag holding 1000 and drains it.
 */
package com.solneren.assembly_expansion.common.item.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.core.registry.AEItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

/** The battery's energy lives in its stack tag and moves through its ENERGY capability. */
class EnergyBatteryItemTest {
    private static IEnergyStorage energy(ItemStack stack) {
        // orElseThrow makes the test error if the stack has no ENERGY capability.
        return stack.getCapability(ForgeCapabilities.ENERGY).resolve().orElseThrow();
    }

    @Test
    void holdsEnergyInItsTagAndShowsItInTooltipAndBar() {
        TestGame.start();
        ItemStack battery = new ItemStack(AEItems.BATTERY.get());
        assertEquals(0, battery.m_41720_().m_142158_(battery));
        IEnergyStorage storage = energy(battery);
        // Of the 50 offered, only 20 is taken per call. Because this is only a simulation, no tag
        // is written yet.
        assertEquals(20, storage.receiveEnergy(50, true));
        assertFalse(battery.m_41782_());
        assertEquals(20, storage.receiveEnergy(50, false));
        assertEquals(5, storage.extractEnergy(5, false));
        // 20 received − 5 extracted = 15, stored in the tag.
        assertEquals(15, battery.m_41783_().m_128451_("energy"));
        // A copy of the stack reads the same 15, because the amount comes from the copied tag.
        assertEquals(15, energy(battery.m_41777_()).getEnergyStored());

        List<Component> tooltip = new ArrayList<>();
        battery.m_41720_().m_7373_(battery, TestGame.level(), tooltip, TooltipFlag.NORMAL);
        // The tooltip arguments are strings: 15 stored, 2000 capacity, and 20 as the extraction
        // limit.
        assertEquals(List.of(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", "15", "2000"),
                Component.m_237110_("tooltip.assembly_expansion.battery_info.maxExtract", "20")), tooltip);

        CompoundTag charged = new CompoundTag();
        charged.m_128405_("energy", 1000);
        ItemStack fromNbt = new ItemStack(AEItems.BATTERY.get(), 1, charged);
        assertEquals(1000, energy(fromNbt).getEnergyStored());
        // A battery at half charge (1000 of 2000) reports 7, while the empty battery reported 0.
        assertEquals(7, fromNbt.m_41720_().m_142158_(fromNbt));
        // Asking for 2000 still yields only the 20 limit, leaving 1000 − 20 = 980 in the tag.
        assertEquals(20, energy(fromNbt).extractEnergy(2000, false));
        assertEquals(980, fromNbt.m_41783_().m_128451_("energy"));
    }
}
