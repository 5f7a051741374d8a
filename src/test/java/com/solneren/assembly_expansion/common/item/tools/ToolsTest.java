/*
 * Tests the engineering hammer as a reusable crafting ingredient and the three knives as
 * leaf-mining tools. The hammer test keeps replacing the grid stack with its crafting remainder
 * until the remainder is empty, counting crafts and checking damage on the way. The knife test
 * walks the knives and their expected leaf speeds side by side by index, then reads the iron
 * knife's attack modifiers.
 */
package com.solneren.assembly_expansion.common.item.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEItems;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolActions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The engineering hammer as a crafting tool, and the knives. */
class ToolsTest {
    @BeforeAll
    static void start() {
        // Runs before any test so that registry get() calls return items.
        TestGame.start();
    }

    @Test
    void hammerStaysInTheGridLosingOneDurabilityPerCraftUntilItBreaks() {
        ItemStack inGrid = new ItemStack(AEItems.ENGINEERING_HAMMER.get());
        // The first stack is kept so the test can check that making remainders never changed it.
        ItemStack first = inGrid;
        int crafts = 0;
        // what a crafting result slot does with each ingredient: leave its remainder in the grid
        while (!inGrid.m_41619_()) {
            assertTrue(inGrid.hasCraftingRemainingItem());
            inGrid = inGrid.getCraftingRemainingItem();
            crafts++;
            // After n crafts the remainder carries damage n. The final craft gives an empty stack,
            // so its damage is not checked.
            if (!inGrid.m_41619_()) assertEquals(crafts, inGrid.m_41773_());
        }
        // Remainders carry damage 1 to 54, and the 55th craft returns an empty stack.
        assertEquals(55, crafts);
        assertEquals(0, first.m_41773_());
        assertFalse(AEItems.ENGINEERING_HAMMER.get().isRepairable(first));
    }

    @Test
    void knivesMineLeavesFasterAndCarryTheKnifeAction() {
        BlockState leaves = AEBlocks.HEVEA_LEAVES.get().m_49966_();
        BlockState planks = AEBlocks.HEVEA_PLANKS.get().m_49966_();
        // Speed i belongs to knife i: iron, then diamond, then netherite.
        float[] leafSpeeds = {9.0F, 12.0F, 13.5F};
        Item[] knives = {AEItems.IRON_KNIFE.get(), AEItems.DIAMOND_KNIFE.get(), AEItems.NETHERITE_KNIFE.get()};
        for (int i = 0; i < knives.length; i++) {
            ItemStack knife = new ItemStack(knives[i]);
            assertEquals(leafSpeeds[i], knives[i].m_8102_(knife, leaves));
            // Planks get no speed bonus, only leaves do.
            assertEquals(1.0F, knives[i].m_8102_(knife, planks));
            assertTrue(knives[i].m_8096_(leaves));
            assertFalse(knives[i].m_8096_(planks));
            assertTrue(knife.canPerformAction(KnifeItem.KNIFE_SCRATCH));
            assertFalse(knife.canPerformAction(ToolActions.AXE_STRIP));
            assertEquals(1, knife.m_41741_());
        }
        assertTrue(AEItems.NETHERITE_KNIFE.get().m_41475_());

        Item iron = AEItems.IRON_KNIFE.get();
        // Takes the single main-hand damage modifier and the single main-hand speed modifier.
        AttributeModifier damage = iron.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).iterator().next();
        AttributeModifier speed = iron.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_).iterator().next();
        assertEquals(3.0, damage.m_22218_());
        assertEquals(-2.0, speed.m_22218_());
        // The knife gives no attribute modifiers when held in the offhand.
        assertTrue(iron.m_7167_(EquipmentSlot.OFFHAND).isEmpty());
        // The knife action belongs only to knives, not to the hammer.
        assertFalse(new ItemStack(AEItems.ENGINEERING_HAMMER.get()).canPerformAction(KnifeItem.KNIFE_SCRATCH));
    }
}
