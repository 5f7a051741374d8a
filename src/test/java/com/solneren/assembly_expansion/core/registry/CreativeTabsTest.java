/*
 * Starts the test game, builds the mod's three creative tabs and gathers their stacks, then checks
 * those stacks against every item that the item registry holds under the mod's namespace. The
 * tools tab must open with the engineering hammer, and every mod item except the three gears must
 * appear in some tab. Exactly one stack may repeat across the tabs. The tools tab must also carry
 * the latex bucket and the clay bowl, and its battery stacks must hold 0 and then 2000 energy.
 */
package com.solneren.assembly_expansion.core.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryHost;

import org.junit.jupiter.api.Test;

/** The three creative tabs list the mod's items. */
class CreativeTabsTest {
    private static List<ItemStack> contents(String tab) {
        // Tabs are looked up in the vanilla creative tab registry by their id under the mod's
        // namespace.
        CreativeModeTab creativeTab = (CreativeModeTab) RegistryHost.get(Registries.f_279569_)
                .getValue(new ResourceLocation("assembly_expansion", tab));
        // getDisplayItems is read only after buildContents has filled the tab.
        creativeTab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        return new ArrayList<>(creativeTab.getDisplayItems());
    }

    @Test
    void tabsListEveryItemOfTheModButTheGears() {
        TestGame.start();
        List<ItemStack> blocks = contents("tab_blocks");
        List<ItemStack> items = contents("tab_items");
        List<ItemStack> tools = contents("tab_tools");
        // The order of the tools tab matters, because the hammer must be its first stack.
        assertSame(AEItems.ENGINEERING_HAMMER.get(), tools.get(0).m_41720_());

        Set<Item> listed = new HashSet<>();
        // A set, so an item shown in two tabs, or twice in one tab, counts once.
        for (List<ItemStack> tab : List.of(blocks, items, tools)) tab.forEach(stack -> listed.add(stack.m_41720_()));
        Set<String> missing = new HashSet<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id.m_135827_().equals("assembly_expansion") && !listed.contains(item)) missing.add(id.m_135815_());
        }
        assertEquals(Set.of("tin_gear", "copper_gear", "iron_gear"), missing);
        // Compares counted stacks with distinct items. For example, 10 + 20 + 15 = 45 stacks must
        // give 44 distinct items, so exactly one stack repeats across the three tabs.
        assertEquals(blocks.size() + items.size() + tools.size(), listed.size() + 1); // the battery twice
        assertTrue(tools.stream().anyMatch(s -> s.m_41720_() == AEFluids.LATEX.getBucket()));
        assertTrue(tools.stream().anyMatch(s -> s.m_41720_() == AEBlockItems.CLAY_BOWL_ITEM.get()));

        List<Integer> batteries = new ArrayList<>();
        for (ItemStack stack : tools) {
            if (stack.m_41720_() == AEItems.BATTERY.get()) {
                // A stack without an energy capability would add -1. The expected [0, 2000]
                // therefore also proves that both batteries expose energy, with the empty one
                // listed first.
                batteries.add(stack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::getEnergyStored).orElse(-1));
            }
        }
        assertEquals(List.of(0, 2000), batteries);
    }
}
