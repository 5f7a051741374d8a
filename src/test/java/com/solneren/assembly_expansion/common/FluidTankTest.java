/*
 * Checks the fluid tank block entity from a player's side and from automation. The tests use
 * buckets on the block, read the screen's hover text, reach item slots 0 and 1 through the UP item
 * handler and fluid through the WEST handler, and inspect the item left when the block is broken.
 * place uses an item on a position and returns the block entity found there. water builds the
 * exact text that both the screen and the item tooltip show for a tank of 10000 mB capacity. Slot
 * 0 empties filled containers into the tank and slot 1 fills empty ones from it. Each test uses
 * its own x value in the shared level.
 */
package com.solneren.assembly_expansion.common;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.client.gui.inventory.FluidTankScreen;
import com.solneren.assembly_expansion.common.blockEntity.FluidTankBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The fluid tank placed by a player, used with buckets, fed through its slots and its neighbours, broken and placed again. */
class FluidTankTest {
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        level = TestGame.level();
    }

    private static FluidTankBlockEntity place(ServerPlayer player, BlockPos pos, ItemStack item) {
        TestGame.use(player, pos, item);
        // The cast fails if the use left no FluidTankBlockEntity at pos.
        return (FluidTankBlockEntity) level.m_7702_(pos);
    }

    private static String water(int amount) {
        // The fluid name, a colon, the amount and the fixed 10000 mB capacity; water(1000) is what
        // the tank shows after one bucket.
        return new FluidStack(Fluids.f_76193_, 1).getDisplayName().getString() + ": " + amount + " / 10000 mB";
    }

    @Test
    void bucketsFillAndEmptyTheTankAndItsScreenShowsTheFluid() {
        BlockPos pos = new BlockPos(0, 64, 0);
        ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
        FluidTankBlockEntity tank = place(player, pos, new ItemStack(AEBlockItems.FLUID_TANK_ITEM.get()));

        // Using Items.WATER_BUCKET on the block pours in 1000 mB and leaves Items.f_42446_ in the
        // main hand.
        TestGame.use(player, pos, new ItemStack(Items.WATER_BUCKET));
        assertEquals(1000, tank.getFluidTank().getFluidAmount());
        assertSame(Items.f_42446_, player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());

        TestGame.use(player, pos, ItemStack.f_41583_);
        FluidTankScreen screen = (FluidTankScreen) Minecraft.m_91087_().f_91080_;
        List<String> shown = new ArrayList<>();
        // This GuiGraphics subclass only records the text of each m_280557_ call, so the assertion
        // sees exactly the hover text the screen emits.
        screen.m_88315_(new GuiGraphics() {
            @Override
            public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
                shown.add(text.getString());
            }
        }, screen.getGuiLeft() + 80, screen.getGuiTop() + 40, 0);
        // At that mouse position the screen must emit exactly one text, the fluid line for 1000
        // mB.
        assertEquals(List.of(water(1000)), shown);

        // Using Items.f_42446_ takes the 1000 mB back out and empties the tank.
        TestGame.use(player, pos, new ItemStack(Items.f_42446_));
        assertTrue(tank.getFluidTank().isEmpty());
        assertSame(Items.WATER_BUCKET, player.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
    }

    @Test
    void slotsAndNeighboursMoveFluidThroughTheTank() {
        BlockPos pos = new BlockPos(4, 64, 0);
        FluidTankBlockEntity tank = place(TestGame.player(pos.m_7918_(0, 0, -2)), pos, new ItemStack(AEBlockItems.FLUID_TANK_ITEM.get()));
        IFluidHandler pipe = tank.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.WEST).resolve().orElseThrow();
        IItemHandler hopper = tank.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();

        // The WEST handler accepts all 2000 mB.
        assertEquals(2000, pipe.fill(new FluidStack(Fluids.f_76193_, 2000), FluidAction.EXECUTE));
        // Items.f_42446_ in slot 1 is filled during the insert itself: 2000 - 1000 = 1000 left,
        // and slot 0 stays empty.
        hopper.insertItem(1, new ItemStack(Items.f_42446_), false);
        assertSame(Items.WATER_BUCKET, hopper.getStackInSlot(1).m_41720_(), "the filled bucket stays in slot 1");
        assertTrue(hopper.getStackInSlot(0).m_41619_());
        assertEquals(1000, tank.getFluidTank().getFluidAmount());

        // The water bucket in slot 0 is emptied at once and becomes Items.f_42446_, raising the
        // tank to 2000, so draining 1500 leaves 500.
        hopper.insertItem(0, new ItemStack(Items.WATER_BUCKET), false);
        assertSame(Items.f_42446_, hopper.getStackInSlot(0).m_41720_());
        assertEquals(1500, pipe.drain(1500, FluidAction.EXECUTE).getAmount());
        assertEquals(500, tank.getFluidTank().getFluidAmount());
    }

    @Test
    void aStackOfEmptyBucketsInSlot1IsFilledOneBucketAPass() {
        BlockPos pos = new BlockPos(16, 64, 0);
        FluidTankBlockEntity tank = place(TestGame.player(pos.m_7918_(0, 0, -2)), pos, new ItemStack(AEBlockItems.FLUID_TANK_ITEM.get()));
        // 3000 Fluids.f_76195_ is exactly enough for three containers of 1000.
        tank.getFluidTank().fill(new FluidStack(Fluids.f_76195_, 3000), FluidAction.EXECUTE);

        // The single insert fills the whole stack, one container per pass, until the tank is
        // empty.
        tank.getItemHandler().insertItem(1, new ItemStack(Items.f_42446_, 3), false);
        assertTrue(tank.getFluidTank().isEmpty());
        List<ItemStack> filled = new ArrayList<>(List.of(tank.getItemHandler().getStackInSlot(1)));
        // The stack left in slot 1 is gathered together with every item entity within one block of
        // the tank.
        level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).forEach(dropped -> filled.add(dropped.m_32055_()));
        assertEquals(3, filled.size(), "one filled bucket stays in slot 1, the others are dropped above the tank");
        filled.forEach(bucket -> assertSame(Items.LAVA_BUCKET, bucket.m_41720_()));
    }

    @Test
    void aBucketInSlot0WaitsUntilTheTankHasRoomForAllOfIt() {
        BlockPos pos = new BlockPos(8, 64, 0);
        FluidTankBlockEntity tank = place(TestGame.player(pos.m_7918_(0, 0, -2)), pos, new ItemStack(AEBlockItems.FLUID_TANK_ITEM.get()));
        // 9500 leaves only 500 mB of room, less than the bucket's 1000.
        tank.getFluidTank().fill(new FluidStack(Fluids.f_76193_, 9500), FluidAction.EXECUTE);

        // The tank never empties a container in part: the bucket stays full in slot 0 and the tank
        // stays at 9500.
        tank.getItemHandler().insertItem(0, new ItemStack(Items.WATER_BUCKET), false);
        assertSame(Items.WATER_BUCKET, tank.getItemHandler().getStackInSlot(0).m_41720_());
        assertEquals(9500, tank.getFluidTank().getFluidAmount());
    }

    @Test
    void aBrokenTankKeepsItsFluidOnItsItemAndWhenPlacedAgain() {
        BlockPos pos = new BlockPos(12, 64, 0);
        ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
        FluidTankBlockEntity tank = place(player, pos, new ItemStack(AEBlockItems.FLUID_TANK_ITEM.get()));
        tank.getFluidTank().fill(new FluidStack(Fluids.f_76193_, 3000), FluidAction.EXECUTE);

        // Breaking must drop exactly one item inside the block's box.
        assertTrue(level.destroyBlockByPlayer(pos, player));
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(pos));
        assertEquals(1, drops.size());
        ItemStack item = drops.get(0).m_32055_();
        List<Component> tooltip = new ArrayList<>();
        Screen.shiftDown = false;
        item.m_41720_().m_7373_(item, level, tooltip, TooltipFlag.NORMAL);
        // With shiftDown false, tooltip entry 0 is the same text the screen would show for 3000
        // mB.
        assertEquals(water(3000), tooltip.get(0).getString());

        // Placing the dropped item at a new position gives a tank that again holds 3000 mB of
        // Fluids.f_76193_.
        FluidTankBlockEntity again = place(player, pos.m_7918_(1, 0, 0), item);
        assertEquals(3000, again.getFluidTank().getFluidAmount());
        assertTrue(again.getFluidTank().getFluid().isFluidEqual(new FluidStack(Fluids.f_76193_, 1)));
    }
}
