/*
 * Shared helpers and tick-by-tick tests for the three processing machines. Helpers place a machine
 * through a player's use, read its unsided item and energy capabilities, push energy in and insert
 * one recipe's inputs; MachineScreensTest imports them with MACHINES and BATTERY_SLOT, whose
 * entries line up by index. Tests check recipe timing and the per-tick energy cost, pausing and
 * resetting, upgrades, battery charging, and what a broken machine's item keeps. Where the
 * crusher's second result depends on chance, the test swaps the level's random source for a fixed
 * one and restores it afterwards.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.api.IUpgradableTile;
import com.solneren.assembly_expansion.common.block.machines.CrusherBlock;
import com.solneren.assembly_expansion.common.block.machines.ElectricFurnaceBlock;
import com.solneren.assembly_expansion.core.registry.AEItems;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** The crusher, electric furnace and mechanical sinterer, placed by a player, fed and ticked by the level. */
class ProcessingMachinesTest {
    /**
     * One level for every test here; tests stay apart by position.
     */
    private static final ServerLevel LEVEL = TestGame.level();
    static final Block CRUSHER = AEMachineBlocks.CRUSHER.get();
    static final Block FURNACE = AEMachineBlocks.ELECTRIC_FURNACE.get();
    static final Block SINTERER = AEMachineBlocks.MECHANICAL_SINTERER.get();
    /**
     * Fixed order: crusher, furnace, sinterer. BATTERY_SLOT and every expected-value array in both
     * test classes index the same way; the sinterer's battery sits in slot 3, after its two inputs
     * and output.
     */
    static final Block[] MACHINES = {CRUSHER, FURNACE, SINTERER};
    static final int[] BATTERY_SLOT = {1, 1, 3};

    static BlockEntity place(ServerPlayer player, BlockPos pos, Block block) {
        TestGame.use(player, pos, new ItemStack(block));
        // The block entity is read back from the player's own level at the placed position.
        return player.m_9236_().m_7702_(pos);
    }

    private static BlockEntity place(BlockPos pos, Block block) {
        // The player stands two blocks back along z from the machine.
        return place(TestGame.player(pos.m_7918_(0, 0, -2)), pos, block);
    }

    static IItemHandler items(BlockEntity be) {
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElseThrow();
    }

    static IEnergyStorage energy(BlockEntity be) {
        return be.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow();
    }

    /** Pushes energy in as a cable would, up to 1000 a call. */
    static void charge(BlockEntity be, int fe) {
        // Each call subtracts only what was accepted; the cap of 30 calls ends the loop when the
        // store is full and every call returns 0. At 1000 a call, 20000 FE needs at most 20 calls.
        for (int i = 0; i < 30 && fe > 0; i++) fe -= energy(be).receiveEnergy(fe, false);
    }

    static ItemStack stack(RegistryObject<Item> item, int count) {
        return new ItemStack(item.get(), count);
    }

    /** One recipe's inputs: raw tin to crush or smelt, or iron and two coal dust to sinter. */
    static void feed(BlockEntity be) {
        // The sinterer takes an iron ingot in slot 0 and two coal dust in slot 1; the other two
        // take one raw tin in slot 0.
        if (be instanceof MechanicalSintererBlockEntity) {
            items(be).insertItem(0, new ItemStack(Items.IRON_INGOT), false);
            items(be).insertItem(1, stack(AEItems.COAL_DUST, 2), false);
        } else {
            items(be).insertItem(0, stack(AEItems.RAW_TIN, 1), false);
        }
    }

    private static int progress(BlockEntity be) {
        // The saved tag names the progress key differently: the furnace uses progress, the crusher
        // and sinterer crusher.progress.
        return be.m_187482_().m_128451_(be instanceof ElectricFurnaceBlockEntity ? "progress" : "crusher.progress");
    }

    private static boolean active(BlockPos pos) {
        // Only called on crusher positions in this class.
        return LEVEL.m_8055_(pos).m_61143_(CrusherBlock.ACTIVE);
    }

    /**
     * Only the two overridden methods answer; each float roll returns value and each bounded int
     * roll returns 0, so chance results become fixed.
     */
    private static RandomSource roll(float value) {
        return new RandomSource() {
            @Override public int m_188503_(int bound) { return 0; }
            @Override public float m_188501_() { return value; }
        };
    }

    @Test
    void crusherCrushesIntoItsResultsPayingEnergyEachTick() {
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockEntity crusher = place(pos, CRUSHER);
        items(crusher).insertItem(0, stack(AEItems.RAW_TIN, 2), false);
        charge(crusher, 4000);
        RandomSource random = LEVEL.f_46441_;
        LEVEL.f_46441_ = roll(0.05f); // under the 0.1 chance of lead dust
        TestGame.tick(LEVEL, 179);
        assertTrue(active(pos));
        // 179 ticks at 20 FE spend 3580 of the 4000, leaving 420, and the first result is not out
        // yet.
        assertEquals(4000 - 179 * 20, energy(crusher).getEnergyStored());
        assertTrue(items(crusher).getStackInSlot(2).m_41619_());
        TestGame.tick(LEVEL, 1);
        // One raw tin gives two tin dust in slot 2, and the 0.05 roll wins lead dust in slot 3.
        assertEquals(2, items(crusher).getStackInSlot(2).m_41613_());
        assertSame(AEItems.TIN_DUST.get(), items(crusher).getStackInSlot(2).m_41720_());
        assertSame(AEItems.LEAD_DUST.get(), items(crusher).getStackInSlot(3).m_41720_());
        assertTrue(active(pos));

        LEVEL.f_46441_ = roll(0.5f);
        // The completing tick also costs 20, leaving 400; 400 + 3200 covers exactly 180 × 20 =
        // 3600 for the second raw tin, so the store ends empty.
        charge(crusher, 3200);
        TestGame.tick(LEVEL, 180);
        LEVEL.f_46441_ = random;
        // Two more tin dust make 4, and the 0.5 roll loses, so lead dust stays at one.
        assertEquals(4, items(crusher).getStackInSlot(2).m_41613_());
        assertEquals(1, items(crusher).getStackInSlot(3).m_41613_());
        assertTrue(items(crusher).getStackInSlot(0).m_41619_());
        assertEquals(0, energy(crusher).getEnergyStored());
        assertFalse(active(pos));
    }

    @Test
    void crusherPausesWithoutEnergyAndResetsWithoutRoomOrRecipe() {
        BlockPos pos = new BlockPos(10, 64, 0);
        BlockEntity crusher = place(pos, CRUSHER);
        IItemHandler items = items(crusher);
        items.insertItem(0, stack(AEItems.RAW_TIN, 1), false);
        charge(crusher, 100);
        TestGame.tick(LEVEL, 10);
        // 100 FE pays for five 20 FE ticks; after that, progress holds at 5 instead of resetting,
        // and the block shows inactive.
        assertEquals(5, progress(crusher));
        assertFalse(active(pos));

        // the second result needs room even when its roll may fail
        items.insertItem(3, new ItemStack(Items.COAL), false);
        charge(crusher, 1000);
        TestGame.tick(LEVEL, 1);
        // A blocked second output resets progress and spends nothing, so the 1000 just charged is
        // untouched.
        assertEquals(0, progress(crusher));
        assertEquals(1000, energy(crusher).getEnergyStored());
        items.extractItem(3, 1, false);
        TestGame.tick(LEVEL, 1);
        // Freeing slot 3 lets work resume from zero.
        assertEquals(1, progress(crusher));

        items.insertItem(2, new ItemStack(Items.COAL), false);
        TestGame.tick(LEVEL, 1);
        // A blocked first output also resets progress.
        assertEquals(0, progress(crusher));
        items.extractItem(2, 1, false);
        items.extractItem(0, 1, false);
        items.insertItem(0, new ItemStack(Items.DIAMOND), false);
        TestGame.tick(LEVEL, 1);
        assertEquals(0, progress(crusher));
        // 980 is 1000 less the one working tick; the blocked tick and the tick with diamond, which
        // has no recipe, spent nothing.
        assertEquals(980, energy(crusher).getEnergyStored());
    }

    @Test
    void electricFurnaceSmeltsBySmeltingRecipesWithEnergy() {
        BlockPos pos = new BlockPos(20, 64, 0);
        BlockEntity furnace = place(pos, FURNACE);
        items(furnace).insertItem(0, stack(AEItems.RAW_TIN, 2), false);
        charge(furnace, 4000);
        TestGame.tick(LEVEL, 199);
        assertTrue(LEVEL.m_8055_(pos).m_61143_(ElectricFurnaceBlock.ACTIVE));
        assertTrue(items(furnace).getStackInSlot(2).m_41619_());
        TestGame.tick(LEVEL, 1);
        assertSame(AEItems.TIN_INGOT.get(), items(furnace).getStackInSlot(2).m_41720_());
        // 200 ticks at 20 FE use all 4000, so one raw tin is left and the block goes dark.
        assertEquals(1, items(furnace).getStackInSlot(0).m_41613_());
        assertEquals(0, energy(furnace).getEnergyStored());
        assertFalse(LEVEL.m_8055_(pos).m_61143_(ElectricFurnaceBlock.ACTIVE));
    }

    @Test
    void sintererJoinsTheCountedBaseAndInfusor() {
        BlockEntity sinterer = place(new BlockPos(30, 64, 0), SINTERER);
        IItemHandler items = items(sinterer);
        items.insertItem(0, new ItemStack(Items.IRON_INGOT), false);
        items.insertItem(1, stack(AEItems.COAL_DUST, 1), false);
        charge(sinterer, 4000);
        TestGame.tick(LEVEL, 5);
        // With only one coal dust against the recipe's two, no work starts and no energy is spent.
        assertEquals(4000, energy(sinterer).getEnergyStored());
        items.insertItem(1, stack(AEItems.COAL_DUST, 1), false);
        TestGame.tick(LEVEL, 199);
        assertTrue(items.getStackInSlot(2).m_41619_());
        TestGame.tick(LEVEL, 1);
        assertSame(AEItems.STEEL_INGOT.get(), items.getStackInSlot(2).m_41720_());
        assertTrue(items.getStackInSlot(0).m_41619_());
        assertTrue(items.getStackInSlot(1).m_41619_());
        // 200 ticks at 20 FE use all 4000, and both inputs are fully consumed.
        assertEquals(0, energy(sinterer).getEnergyStored());
    }

    @Test
    void speedAndEnergyUpgradesChangeTimeCostAndCapacityAndTheSlotsTakeOnlyUpgrades() {
        int[] time = {145, 162, 162}; // 180 or 200 × 0.9², at floor(20 × 1.15²) = 26 FE a tick
        // Base capacity plus 5000 for the one energy upgrade: 10000 or 8000 becomes 15000 or
        // 13000.
        int[] capacity = {15000, 15000, 13000};
        for (int i = 0; i < 3; i++) {
            BlockEntity be = place(new BlockPos(40 + 3 * i, 64, 0), MACHINES[i]);
            ItemStackHandler upgrades = ((IUpgradableTile) be).getUpgradeSlots();
            // Coal is refused by the upgrade slot, so the whole stack of one comes back.
            assertEquals(1, upgrades.insertItem(0, new ItemStack(Items.COAL), false).m_41613_());
            upgrades.insertItem(0, stack(AEItems.UPGRADE_SPEED, 2), false);
            upgrades.insertItem(1, stack(AEItems.UPGRADE_ENERGY, 1), false);
            feed(be);
            TestGame.tick(LEVEL, 1);
            charge(be, 20000);
            assertEquals(capacity[i], energy(be).getEnergyStored());
            TestGame.tick(LEVEL, time[i] - 1);
            assertTrue(items(be).getStackInSlot(2).m_41619_());
            TestGame.tick(LEVEL, 1);
            assertFalse(items(be).getStackInSlot(2).m_41619_());
            // For the crusher, 15000 - 145 × 26 = 11230 remains.
            assertEquals(capacity[i] - time[i] * 26, energy(be).getEnergyStored());
            assertEquals(capacity[i], energy(be).getMaxEnergyStored());
        }
    }

    @Test
    void aBatteryInTheBatterySlotChargesTheMachine() {
        for (int i = 0; i < 3; i++) {
            BlockEntity be = place(new BlockPos(60 + 3 * i, 64, 0), MACHINES[i]);
            ItemStack battery = stack(AEItems.BATTERY, 1);
            battery.m_41784_().m_128405_("energy", 2000);
            items(be).insertItem(BATTERY_SLOT[i], battery, false);
            TestGame.tick(LEVEL, 10);
            // Ten ticks move 20 FE a tick from the battery's tag into the machine: 200 in, 1800
            // left of 2000.
            assertEquals(200, energy(be).getEnergyStored());
            assertEquals(1800, items(be).getStackInSlot(BATTERY_SLOT[i]).m_41783_().m_128451_("energy"));
        }
    }

    @Test
    void brokenMachinesKeepContentsEnergyAndUpgradesAndTheirItemsTellOfThem() {
        int[] max = {15000, 15000, 13000};
        ServerPlayer player = TestGame.player(new BlockPos(80, 64, -2));
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(80 + 3 * i, 64, 0);
            BlockEntity be = place(player, pos, MACHINES[i]);
            ((IUpgradableTile) be).getUpgradeSlots().insertItem(0, stack(AEItems.UPGRADE_ENERGY, 1), false);
            // Three diamonds in slot 0 stay unprocessed across the break and are counted again
            // after placing.
            items(be).insertItem(0, new ItemStack(Items.DIAMOND, 3), false);
            charge(be, 5000);
            ItemStack battery = stack(AEItems.BATTERY, 1);
            battery.m_41784_().m_128405_("energy", 2000);
            items(be).insertItem(BATTERY_SLOT[i], battery, false);
            assertTrue(LEVEL.destroyBlockByPlayer(pos, player));
            List<ItemEntity> drops = LEVEL.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1));
            assertEquals(1, drops.size());
            ItemStack drop = drops.get(0).m_32055_();

            List<Component> tooltip = new ArrayList<>();
            // The static shift flag is set only around this call and cleared right after, because
            // every later tooltip in the run reads it too.
            Screen.shiftDown = true;
            drop.m_41720_().m_7373_(drop, LEVEL, tooltip, TooltipFlag.NORMAL);
            Screen.shiftDown = false;
            // The first line shows the stored 5000 against the upgraded capacity.
            assertEquals(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", 5000, max[i]), tooltip.get(0));
            assertTrue(tooltip.get(1).getString().contains("diamond x3"), tooltip.get(1).getString());

            BlockPos again = pos.m_7918_(0, 0, 3);
            TestGame.use(player, again, drop);
            BlockEntity placed = LEVEL.m_7702_(again);
            assertEquals(5000, energy(placed).getEnergyStored());
            assertEquals(max[i], energy(placed).getMaxEnergyStored());
            assertEquals(3, items(placed).getStackInSlot(0).m_41613_());
            TestGame.tick(LEVEL, 10); // the loaded battery in its slot charges the machine
            // 10 ticks at 20 FE from the battery, which came back in its slot with the rest of the
            // contents, add 200 to the kept 5000.
            assertEquals(5200, energy(placed).getEnergyStored());
        }
        // With this ability flag set on the player, breaking a machine leaves no item.
        player.m_150110_().f_35937_ = true;
        BlockPos pos = new BlockPos(80, 64, 10);
        place(player, pos, CRUSHER);
        assertTrue(LEVEL.destroyBlockByPlayer(pos, player));
        assertTrue(LEVEL.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).isEmpty());
    }
}
