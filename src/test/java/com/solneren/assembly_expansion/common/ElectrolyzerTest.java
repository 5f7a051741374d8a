/*
 * Places electrolyzers with a player whose yaw sets the facing, then drives them through their
 * item slots, their side-dependent fluid handlers, the energy handler on UP, the menu and the
 * redstone packet, all in the level shared through TestGame. Every test starts from place, and
 * energy and side give it the machine's handlers, with side returning null for a closed face. Slot
 * 0 takes filled containers that feed the input tank, and slots 2 and 3 take containers to be
 * filled from output tanks 1 and 2. The menu maps its slots 3, 1 and 2 onto handler slots 1, 2 and
 * 3. Each test uses its own x value so machines do not interact.
 */
package com.solneren.assembly_expansion.common;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
import com.solneren.assembly_expansion.common.inventory.ElectrolyzerMenu;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEItems;
import com.solneren.assembly_expansion.network.AEPacketHandler;
import com.solneren.assembly_expansion.network.PacketUpdateRedstone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The electrolyzer placed by a player, splitting water by its recipe (1000 water, 25 FE -> 500 latex + 250 lava). */
class ElectrolyzerTest {
    private static ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void start() {
        level = TestGame.level();
    }

    private ElectrolyzerBlockEntity place(BlockPos pos, float yaw) {
        player = TestGame.player(pos.m_7918_(0, 0, -2));
        player.m_146922_(yaw); // 0 looks south: the electrolyzer faces north
        TestGame.use(player, pos, new ItemStack(AEBlockItems.ELECTROLYZER_ITEM.get()));
        return (ElectrolyzerBlockEntity) level.m_7702_(pos);
    }

    private static IEnergyStorage energy(ElectrolyzerBlockEntity be) {
        // orElseThrow fails the test at once if the UP side has no energy handler.
        return be.getCapability(ForgeCapabilities.ENERGY, Direction.UP).resolve().orElseThrow();
    }

    private static IFluidHandler side(ElectrolyzerBlockEntity be, Direction side) {
        // Returns null for a face without a fluid handler, so tests can assert which faces are
        // closed.
        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve().orElse(null);
    }

    @Test
    void splitsWaterFromItsInputSlotIntoTheContainersOfItsOutputSlots() {
        BlockPos pos = new BlockPos(0, 64, 10);
        ElectrolyzerBlockEntity be = place(pos, 0);
        // 3000 FE in total, given as three calls of 1000.
        for (int i = 0; i < 3; i++) energy(be).receiveEnergy(1000, false);
        IItemHandlerModifiable slots = (IItemHandlerModifiable) be.getItemHandler();
        // Slots 2 and 3 each get one Items.f_42446_ to be filled from output tanks 1 and 2.
        slots.setStackInSlot(2, new ItemStack(Items.f_42446_));
        slots.setStackInSlot(3, new ItemStack(Items.f_42446_));

        // Four water buckets pass through slot 0, one per tick, and each comes back as
        // Items.f_42446_; the extra tick lets the last run finish.
        for (int i = 0; i < 4; i++) {
            slots.setStackInSlot(0, new ItemStack(Items.WATER_BUCKET));
            TestGame.tick(level, 1);
        }
        TestGame.tick(level, 1);
        assertSame(Items.f_42446_, slots.getStackInSlot(0).m_41720_());
        assertSame(AEFluids.LATEX.getBucket(), slots.getStackInSlot(2).m_41720_());
        assertSame(Items.LAVA_BUCKET, slots.getStackInSlot(3).m_41720_());
        // Four recipe runs at 25 FE each: 3000 - 100 = 2900 left.
        assertEquals(3000 - 4 * 25, energy(be).getEnergyStored());
        // Tank 1 received 4 x 500 = 2000 latex and gave 1000 to the container in slot 2, leaving
        // 1000; tank 2's 4 x 250 = 1000 lava went entirely into slot 3's container.
        assertEquals(1000, be.getTankCapability(1).resolve().orElseThrow().getFluidInTank(0).getAmount());

        // Placed facing north: back (south) input, left (west) output 1, right (east) output 2.
        assertSame(be.getTankCapability(0).resolve().orElseThrow(), side(be, Direction.SOUTH));
        assertSame(be.getTankCapability(1).resolve().orElseThrow(), side(be, Direction.WEST));
        assertSame(be.getTankCapability(2).resolve().orElseThrow(), side(be, Direction.EAST));
        // The front, the top and the bottom expose no fluid handler.
        assertNull(side(be, Direction.NORTH));
        assertNull(side(be, Direction.UP));
        assertNull(side(be, Direction.DOWN));
    }

    @Test
    void tanksFollowTheFacing() {
        BlockPos pos = new BlockPos(4, 64, 10);
        ElectrolyzerBlockEntity be = place(pos, 270); // looking east: it faces west
        // Turning the machine turns all three tanks with it: input at the back (east), output 1 on
        // the left (south), output 2 on the right (north).
        assertSame(be.getTankCapability(0).resolve().orElseThrow(), side(be, Direction.EAST));
        assertSame(be.getTankCapability(1).resolve().orElseThrow(), side(be, Direction.SOUTH));
        assertSame(be.getTankCapability(2).resolve().orElseThrow(), side(be, Direction.NORTH));
        assertNull(side(be, Direction.WEST));
    }

    @Test
    void worksOnlyOnARecipeFluidWithEnergyAndRoomInItsOutputs() {
        BlockPos pos = new BlockPos(8, 64, 10);
        ElectrolyzerBlockEntity be = place(pos, 0);
        IFluidHandler input = side(be, Direction.SOUTH);
        IFluidHandler output1 = side(be, Direction.WEST);
        ((IItemHandlerModifiable) be.getItemHandler()).setStackInSlot(0, new ItemStack(Items.LAVA_BUCKET));
        TestGame.tick(level, 1);
        assertSame(Items.LAVA_BUCKET, be.getItemHandler().getStackInSlot(0).m_41720_(), "no recipe takes lava");
        assertTrue(input.getFluidInTank(0).isEmpty());

        input.fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE);
        // A run costs 25 FE, so one FE short is enough to block it.
        energy(be).receiveEnergy(24, false);
        TestGame.tick(level, 1);
        assertEquals(1000, input.getFluidInTank(0).getAmount(), "24 FE is too little");

        energy(be).receiveEnergy(1, false);
        // Energy now meets the cost, so only the foreign Fluids.f_76193_ in output 1 can be what
        // stops this run.
        output1.fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE);
        TestGame.tick(level, 1);
        assertEquals(1000, input.getFluidInTank(0).getAmount(), "output 1 holds another fluid");

        // With output 1 cleared the run goes ahead: 1000 water becomes 500 in output 1 and all 25
        // FE is spent.
        output1.drain(1000, FluidAction.EXECUTE);
        TestGame.tick(level, 1);
        assertTrue(input.getFluidInTank(0).isEmpty());
        assertEquals(500, output1.getFluidInTank(0).getAmount());
        assertEquals(0, energy(be).getEnergyStored());
    }

    @Test
    void aBrokenElectrolyzerKeepsItsUpgradedEnergyAndTanksOnItsItem() {
        BlockPos pos = new BlockPos(12, 64, 10);
        ElectrolyzerBlockEntity be = place(pos, 0);
        // Two energy upgrades go into upgrade slot 0; an empty remainder means both were accepted.
        assertTrue(be.getUpgradeSlots().insertItem(0, new ItemStack(AEItems.UPGRADE_ENERGY.get(), 2), false).m_41619_());
        side(be, Direction.SOUTH).fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE);
        TestGame.tick(level, 1); // the capacity counts the upgrades once there is input
        // The tooltip later reports a capacity of 22000 with both upgrades, so all 15000 FE fits.
        for (int i = 0; i < 15; i++) energy(be).receiveEnergy(1000, false);
        assertEquals(15000, energy(be).getEnergyStored());
        AEPacketHandler.sendToServer(new PacketUpdateRedstone(pos)); // the redstone button: IGNORED -> HIGH
        AEPacketHandler.sendToServer(new PacketUpdateRedstone(pos)); // HIGH -> LOW
        assertEquals(RedstoneMode.LOW, be.getRedstoneMode());

        // Breaking must drop one item entity inside the block's box, and get(0) takes it.
        assertTrue(level.destroyBlockByPlayer(pos, player));
        ItemStack item = level.m_45976_(ItemEntity.class, new AABB(pos)).get(0).m_32055_();
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is built with shiftDown set and the flag is cleared right after, so later
        // tests start with it false.
        Screen.shiftDown = true;
        item.m_41720_().m_7373_(item, level, tooltip, TooltipFlag.NORMAL);
        Screen.shiftDown = false;
        // Tooltip entry 0 is the energy line with 15000 stored out of 22000, and entry 1 ends with
        // the input tank's 1000 mB.
        assertEquals(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", 15000, 22000), tooltip.get(0));
        assertTrue(tooltip.get(1).getString().endsWith(": 1000 mB"), tooltip.get(1).getString());

        // Placing the dropped item restores energy, input fluid and redstone mode in the new block
        // entity.
        TestGame.use(player, pos, item);
        ElectrolyzerBlockEntity again = (ElectrolyzerBlockEntity) level.m_7702_(pos);
        assertEquals(15000, energy(again).getEnergyStored());
        assertEquals(1000, side(again, Direction.SOUTH).getFluidInTank(0).getAmount());
        assertEquals(RedstoneMode.LOW, again.getRedstoneMode());
    }

    @Test
    void itsMenuTakesABatteryByHandAndPutsContainersUnderTheirTanks() {
        BlockPos pos = new BlockPos(16, 64, 10);
        ElectrolyzerBlockEntity be = place(pos, 0);
        // An empty-handed use opens the menu, which becomes player.f_36096_.
        TestGame.use(player, pos, ItemStack.f_41583_);
        AbstractContainerMenu menu = player.f_36096_;
        assertInstanceOf(ElectrolyzerMenu.class, menu);
        ItemStack battery = new ItemStack(AEItems.BATTERY.get());
        // The battery keeps its charge in its tag under "energy", here 2000.
        battery.m_41784_().m_128405_("energy", 2000);

        // Menu slot 3 takes the battery into handler slot 1, and menu slots 1 and 2 feed handler
        // slots 2 and 3.
        click(menu, 3, battery);
        click(menu, 1, new ItemStack(Items.f_42446_));
        click(menu, 2, new ItemStack(Items.LAVA_BUCKET));
        IItemHandler slots = be.getItemHandler();
        assertSame(AEItems.BATTERY.get(), slots.getStackInSlot(1).m_41720_());
        assertSame(Items.f_42446_, slots.getStackInSlot(2).m_41720_());
        assertSame(Items.LAVA_BUCKET, slots.getStackInSlot(3).m_41720_());

        TestGame.tick(level, 1);
        assertEquals(20, energy(be).getEnergyStored(), "the battery gives 20 FE a tick");
    }

    @Test
    void aStackOfEmptyContainersUnderAnOutputTankFillsOneAndDropsItAbove() {
        BlockPos pos = new BlockPos(20, 64, 10);
        ElectrolyzerBlockEntity be = place(pos, 0);
        // Output 1 holds 2000 latex and output 2 holds 1000 lava, enough for two and one
        // containers of 1000.
        side(be, Direction.WEST).fill(new FluidStack(AEFluids.LATEX.getSource(), 2000), FluidAction.EXECUTE);
        side(be, Direction.EAST).fill(new FluidStack(Fluids.f_76195_, 1000), FluidAction.EXECUTE);
        IItemHandlerModifiable slots = (IItemHandlerModifiable) be.getItemHandler();
        // Each output slot holds three Items.f_42446_, but one tick fills only one from each
        // stack.
        slots.setStackInSlot(2, new ItemStack(Items.f_42446_, 3));
        slots.setStackInSlot(3, new ItemStack(Items.f_42446_, 3));
        TestGame.tick(level, 1);

        // Each stack goes from 3 to 2 and each tank loses 1000: 2000 - 1000 = 1000 latex remains,
        // and the lava tank is emptied.
        assertEquals(2, slots.getStackInSlot(2).m_41613_());
        assertEquals(2, slots.getStackInSlot(3).m_41613_());
        assertEquals(1000, side(be, Direction.WEST).getFluidInTank(0).getAmount());
        assertTrue(side(be, Direction.EAST).getFluidInTank(0).isEmpty());
        // The filled containers are dropped as item entities within one block of the machine, and
        // the list must be latex then lava in the order the level returns them.
        List<Item> dropped = level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).stream().map(e -> e.m_32055_().m_41720_()).toList();
        assertEquals(List.of(AEFluids.LATEX.getBucket(), Items.LAVA_BUCKET), dropped);
    }

    private void click(AbstractContainerMenu menu, int slot, ItemStack carried) {
        // Sets carried with m_142503_, clicks the slot with button 0 as PICKUP, and then requires
        // m_142621_ to be empty, so the slot accepted the whole stack.
        menu.m_142503_(carried);
        menu.m_150399_(slot, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_142621_().m_41619_(), "slot " + slot + " took the item");
    }
}
