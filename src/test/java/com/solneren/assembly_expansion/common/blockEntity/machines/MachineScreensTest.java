/*
 * Exercises the crusher, electric furnace and mechanical sinterer through their client screens. A
 * player's use with an empty hand opens the screen, clicks are given in the screen's image
 * coordinates, and the server menu is driven by shift-clicks. Placement, feeding, charging, slot
 * helpers and the MACHINES and BATTERY_SLOT arrays come from ProcessingMachinesTest, and every
 * per-machine array here is indexed in that same order. Tests cover shift-click routing and client
 * sync, the redstone mode button and its effect on work, and the side configuration panel that
 * decides what each face exposes.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import static com.solneren.assembly_expansion.common.blockEntity.machines.ProcessingMachinesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.api.IConfigurableDevice;
import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.client.gui.components.RedstoneButton;
import com.solneren.assembly_expansion.common.inventory.CrusherMenu;
import com.solneren.assembly_expansion.common.inventory.ElectricFurnaceMenu;
import com.solneren.assembly_expansion.common.inventory.IScaledEnergy;
import com.solneren.assembly_expansion.common.inventory.MechanicalSintererMenu;
import com.solneren.assembly_expansion.core.registry.AEItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.junit.jupiter.api.Test;

/** The machines' screens and menus, opened by a player's use and clicked on the client. */
class MachineScreensTest {
    /**
     * One level shared by every test; each machine gets its own x position.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    /**
     * The cast fails the test if the use did not leave a container screen open on the client.
     */
    private static AbstractContainerScreen<?> open(ServerPlayer player, BlockPos pos) {
        TestGame.use(player, pos, ItemStack.f_41583_);
        return (AbstractContainerScreen<?>) Minecraft.m_91087_().f_91080_;
    }

    /** A left click at (x, y) in the screen's image coordinates. */
    private static void click(AbstractContainerScreen<?> screen, int x, int y) {
        // Adding 1 puts the click one pixel inside the target's corner, and the assertion fails
        // unless the screen reports the click as handled.
        assertTrue(screen.m_6375_(screen.getGuiLeft() + x + 1, screen.getGuiTop() + y + 1, 0));
    }

    /**
     * Each menu class has its own progress getter, so this dispatches on type; any menu that is
     * not a crusher or furnace menu is cast as the sinterer's.
     */
    private static int scaledProgress(AbstractContainerMenu menu) {
        if (menu instanceof CrusherMenu crusher) return crusher.getScaledProgress();
        if (menu instanceof ElectricFurnaceMenu furnace) return furnace.getScaledProgress();
        return ((MechanicalSintererMenu) menu).getScaledProgress();
    }

    @Test
    void menusRouteShiftClicksAndSyncProgressAndEnergyToTheClient() {
        // The number of machine slots in each menu, per machine.
        int[] machineSlots = {4, 3, 4};
        int[] scaled = {12, 10, 15}; // 81 ticks of 162 / 180 / 180 on arrows of 24 / 24 / 34 px
        int[] max = {10000, 10000, 8000};
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(3 * i, 64, 0);
            ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
            BlockEntity be = place(player, pos, MACHINES[i]);
            AbstractContainerScreen<?> screen = open(player, pos);
            AbstractContainerMenu server = player.f_36096_;
            AbstractContainerMenu client = screen.m_6262_();
            // Menu index of hotbar slot 0: the machine slots, four more slots of which the first
            // takes upgrades, then 27 inventory slots; for the crusher 4 + 4 + 27 = 35.
            int hotbar = machineSlots[i] + 4 + 27;
            assertEquals(hotbar + 9, client.f_38839_.size());
            Inventory inventory = player.m_150109_();

            // Raw tin for the crusher and furnace, an iron ingot for the sinterer; either way it
            // must land in input slot 0.
            inventory.m_36054_(new ItemStack(i == 2 ? Items.IRON_INGOT : AEItems.RAW_TIN.get()));
            server.m_150399_(hotbar, 0, ClickType.QUICK_MOVE, player);
            assertFalse(server.m_38853_(0).m_7993_().m_41619_());
            inventory.m_36054_(stack(AEItems.BATTERY, 1));
            server.m_150399_(hotbar, 0, ClickType.QUICK_MOVE, player);
            assertSame(AEItems.BATTERY.get(), server.m_38853_(BATTERY_SLOT[i]).m_7993_().m_41720_());
            // Shift-clicking the battery slot sends it back to the player, found at inventory
            // index 8.
            server.m_150399_(BATTERY_SLOT[i], 0, ClickType.QUICK_MOVE, player);
            assertSame(AEItems.BATTERY.get(), inventory.m_8020_(8).m_41720_());

            // upgrades move only while the upgrade tab is open, which its button tells the server menu
            inventory.m_36054_(stack(AEItems.UPGRADE_SPEED, 1));
            server.m_150399_(hotbar, 0, ClickType.QUICK_MOVE, player);
            // With the tab closed the speed upgrade is not moved into the upgrade slot.
            assertTrue(server.m_38853_(machineSlots[i]).m_7993_().m_41619_());
            // The tab's button lies left of the image at (-25, 88).
            click(screen, -25, 88);
            server.m_150399_(hotbar, 0, ClickType.QUICK_MOVE, player);
            assertSame(AEItems.UPGRADE_SPEED.get(), server.m_38853_(machineSlots[i]).m_7993_().m_41720_());
            if (i == 2) { // the infusor does not fit the base's slot, so it goes to slot 1
                inventory.m_36054_(stack(AEItems.COAL_DUST, 2));
                server.m_150399_(hotbar, 0, ClickType.QUICK_MOVE, player);
                // Both coal dust go to slot 1 as one stack of two.
                assertEquals(2, server.m_38853_(1).m_7993_().m_41613_());
            }

            charge(be, 5000);
            TestGame.tick(LEVEL, 81);
            // The expected values equal progress times arrow width over recipe time, rounded down:
            // 81 × 24 / 162 = 12, 81 × 24 / 180 = 10 and 81 × 34 / 180 = 15.
            assertEquals(scaled[i], scaledProgress(client));
            // One speed upgrade raises the cost to 23 FE a tick, so 81 ticks use 1863 and leave
            // 3137.
            assertEquals(5000 - 81 * 23, ((IScaledEnergy) client).getEnergy());
            // Capacity differs by machine and reaches the client through the menu.
            assertEquals(max[i], ((IScaledEnergy) client).getMaxEnergy());
            assertSame(AEItems.UPGRADE_SPEED.get(), client.m_38853_(machineSlots[i]).m_7993_().m_41720_());
        }
    }

    @Test
    void redstoneButtonCyclesTheModeAndTheMachineWorksOnlyAsItAllows() {
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(20 + 3 * i, 64, 0);
            ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
            BlockEntity be = place(player, pos, MACHINES[i]);
            feed(be);
            charge(be, 2000);
            AbstractContainerScreen<?> screen = open(player, pos);
            // Finds the first redstone button among the screen's widgets; the test fails if there
            // is none.
            RedstoneButton button = (RedstoneButton) screen.m_6702_().stream().filter(w -> w instanceof RedstoneButton).findFirst().orElseThrow();
            // Clicks before steps 0, 2 and 4 set HIGH, then LOW, then IGNORED; steps 1 and 3 only
            // change the signal. Each working step runs 5 ticks at 20 FE, costing 100: HIGH works
            // only with signal 15, LOW only with 0, IGNORED with either.
            int[] energyAfter = {2000, 1900, 1900, 1800, 1700};
            int[] signal = {0, 15, 15, 0, 15};
            RedstoneMode[] mode = {RedstoneMode.HIGH, RedstoneMode.HIGH, RedstoneMode.LOW, RedstoneMode.LOW, RedstoneMode.IGNORED};
            for (int step = 0; step < 5; step++) {
                if (step != 1 && step != 3) click(screen, 179, 119); // the button on the redstone tab
                // The signal is set at the block directly above the machine.
                LEVEL.setSignal(pos.m_7918_(0, 1, 0), signal[step]);
                TestGame.tick(LEVEL, 5);
                assertEquals(energyAfter[step], energy(be).getEnergyStored(), "step " + step);
                assertEquals(mode[step].getTooltip(), button.getTooltipText());
                // the furnace takes no energy while its mode forbids work (steps 0 and 2)
                assertEquals(i == 1 && step % 2 == 0 && step < 4 ? 0 : 10, energy(be).receiveEnergy(10, true));
            }
            // Clears the signal above this machine before the loop moves on to the next one.
            LEVEL.setSignal(pos.m_7918_(0, 1, 0), 0);
        }
    }

    @Test
    void sideConfigPanelCyclesModesThatDecideWhatEachSideExposes() {
        // Slots the output side exposes, per machine: both crusher results, one for the others.
        int[] outputSlots = {2, 1, 1};
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(40 + 3 * i, 64, 0);
            ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
            player.m_146922_(90); // looking west, so the machine faces east: its left is north, its right south
            BlockEntity be = place(player, pos, MACHINES[i]);
            AbstractContainerScreen<?> screen = open(player, pos);
            click(screen, 176, 88); // opens the config panel, which slides out over 10 ticks
            for (int t = 0; t < 10; t++) screen.m_86600_();
            // Button 4 is clicked once and button 5 twice; the device then reports mode 1 for side
            // 4 and mode 2 for side 5, and the capability checks below show these are the north
            // and south faces of a machine facing east.
            int[][] buttons = GuiData.BUTTON_OFFSETS;
            click(screen, 176 + buttons[4][0], 4 + buttons[4][1]);
            for (int c = 0; c < 2; c++) click(screen, 176 + buttons[5][0], 4 + buttons[5][1]);
            // The client menu shows the same mode as the device once the click has gone through.
            assertEquals(2, ((ISideConfigMenu) screen.m_6262_()).getSideMode(5));
            assertEquals(1, ((IConfigurableDevice) be).getDeviceSideMode(4));
            assertEquals(2, ((IConfigurableDevice) be).getDeviceSideMode(5));

            IItemHandler input = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).resolve().orElseThrow();
            // An insert into slot 0 through the north handler reaches machine slot 0, and nothing
            // is left over.
            assertTrue(input.insertItem(0, stack(AEItems.RAW_TIN, 1), false).m_41619_());
            assertSame(AEItems.RAW_TIN.get(), items(be).getStackInSlot(0).m_41720_());
            // Mode 1 exposes energy but mode 2 does not, and the top, never clicked, exposes no
            // item handler.
            assertTrue(be.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).isPresent());
            assertFalse(be.getCapability(ForgeCapabilities.ENERGY, Direction.SOUTH).isPresent());
            assertFalse(be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent());

            IItemHandlerModifiable all = (IItemHandlerModifiable) items(be);
            all.setStackInSlot(2, stack(AEItems.TIN_INGOT, 1));
            all.setStackInSlot(BATTERY_SLOT[i], stack(AEItems.BATTERY, 1));
            IItemHandler output = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.SOUTH).resolve().orElseThrow();
            // The battery set into its slot does not count as an output slot.
            assertEquals(outputSlots[i], output.getSlots());
            // The output side refuses inserts, returning the whole stack, but gives up the ingot
            // placed in slot 2.
            assertEquals(1, output.insertItem(0, stack(AEItems.TIN_INGOT, 1), false).m_41613_());
            assertSame(AEItems.TIN_INGOT.get(), output.extractItem(0, 1, false).m_41720_());

            // A pipe keeps the handler it was given until the side changes or the machine is broken.
            LazyOptional<IItemHandler> held = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH);
            // A second click moves side 4 past mode 1, and the optional from the earlier north
            // lookup must stop being present.
            click(screen, 176 + buttons[4][0], 4 + buttons[4][1]);
            assertFalse(held.isPresent(), "the input side became an output");
            held = be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.SOUTH);
            // Breaking the machine must also invalidate the optional taken from the south side.
            assertTrue(LEVEL.destroyBlockByPlayer(pos, player));
            assertFalse(held.isPresent(), "the machine is gone");
        }
    }
}
