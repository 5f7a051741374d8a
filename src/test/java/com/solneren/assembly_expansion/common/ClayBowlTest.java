/*
 * Drives the clay bowl as a placed block in the launcher's server level. place puts dirt under the
 * spot, makes a player two blocks toward negative z, uses the given item there and returns the
 * bowl's block entity. Tests fill latex directly, through the fluid capability, or by re-placing a
 * dropped bowl. They advance the level with TestGame.tick and read the bowl's fluid and its single
 * item slot, each test at its own x position.
 */
package com.solneren.assembly_expansion.common;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.common.blockEntity.ClayBowlBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEItems;

import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The clay bowl placed by a player on dirt, filled with latex through its fill, used by hand and broken. */
class ClayBowlTest {
    private static ServerLevel level;
    /**
     * Set by each place call and reused for later clicks in the same test.
     */
    private ServerPlayer player;

    @BeforeAll
    static void start() {
        level = TestGame.level();
    }

    private ClayBowlBlockEntity place(BlockPos pos, ItemStack item) {
        // The dirt below is needed, because the bowl does not stay without a block under it.
        level.m_46597_(pos.m_7495_(), Blocks.DIRT.m_49966_());
        player = TestGame.player(pos.m_7918_(0, 0, -2));
        TestGame.use(player, pos, item);
        return (ClayBowlBlockEntity) level.m_7702_(pos);
    }

    @Test
    void aFullBowlTurnsItsLatexIntoFourDiscsTakenByAnEmptyHand() {
        BlockPos pos = new BlockPos(0, 65, 30);
        ClayBowlBlockEntity bowl = place(pos, new ItemStack(AEBlockItems.CLAY_BOWL_ITEM.get()));
        // Three fills reach 750, and a tick makes no discs yet.
        for (int i = 0; i < 3; i++) bowl.fill(250);
        TestGame.tick(level, 1);
        assertTrue(bowl.getItemHandler().getStackInSlot(0).m_41619_());
        bowl.fill(250);
        // The fourth fill reaches 1000, and the next tick turns all of it into four latex discs.
        TestGame.tick(level, 1);
        assertEquals(0, bowl.getFluidAmount());
        assertSame(AEItems.LATEX_DISC.get(), bowl.getItemHandler().getStackInSlot(0).m_41720_());
        assertEquals(4, bowl.getItemHandler().getStackInSlot(0).m_41613_());

        // An empty-hand use moves all four discs into the main inventory.
        TestGame.use(player, pos, ItemStack.f_41583_);
        assertTrue(bowl.getItemHandler().getStackInSlot(0).m_41619_());
        assertEquals(4, player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == AEItems.LATEX_DISC.get()).mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void aHandPutsInOneItemAtATimeWhichBlocksTheDiscs() {
        BlockPos pos = new BlockPos(4, 65, 30);
        ClayBowlBlockEntity bowl = place(pos, new ItemStack(AEBlockItems.CLAY_BOWL_ITEM.get()));
        TestGame.use(player, pos, new ItemStack(Items.STICK, 2));
        // From a stack of two sticks only one goes in; the other stays in the hand.
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertEquals(1, bowl.getItemHandler().getStackInSlot(0).m_41613_());

        bowl.fill(1000);
        // With the slot taken, 1000 mB of latex stays liquid after a tick.
        TestGame.tick(level, 1);
        assertEquals(1000, bowl.getFluidAmount());
        assertSame(Items.STICK, bowl.getItemHandler().getStackInSlot(0).m_41720_());

        level.m_7471_(pos.m_7495_(), false);
        assertTrue(level.m_8055_(pos).m_60795_(), "the bowl needs a block below");
    }

    @Test
    void aBrokenBowlKeepsItsLatexButNotItsItems() {
        BlockPos pos = new BlockPos(8, 65, 30);
        ClayBowlBlockEntity bowl = place(pos, new ItemStack(AEBlockItems.CLAY_BOWL_ITEM.get()));
        bowl.fill(500);
        // The bowl now holds 500 mB and one stick.
        TestGame.use(player, pos, new ItemStack(Items.STICK));

        assertTrue(level.destroyBlockByPlayer(pos, player));
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(0.5));
        // Only one item entity lands within half a block of the spot: the bowl, with no stick
        // beside it.
        assertEquals(1, drops.size());
        ItemStack item = drops.get(0).m_32055_();
        List<Component> tooltip = new ArrayList<>();
        item.m_41720_().m_7373_(item, level, tooltip, TooltipFlag.NORMAL);
        // The fluid travels in the dropped item and shows as 500 of 1000 mB in the first tooltip
        // line.
        assertTrue(tooltip.get(0).getString().endsWith("500 / 1000 mB"), tooltip.get(0).getString());

        // Placing that item restores the 500 mB but leaves the slot empty.
        ClayBowlBlockEntity again = place(pos, item);
        assertEquals(500, again.getFluidAmount());
        assertTrue(again.getItemHandler().getStackInSlot(0).m_41619_());
    }

    @Test
    void aPipeFillsOnlyLatexAndTheClientSeesIt() {
        BlockPos pos = new BlockPos(12, 65, 30);
        ClayBowlBlockEntity bowl = place(pos, new ItemStack(AEBlockItems.CLAY_BOWL_ITEM.get()));
        IFluidHandler pipe = bowl.getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).resolve().orElseThrow();
        // The top-side handler accepts none of the water.
        assertEquals(0, pipe.fill(new FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE));
        TestGame.tick(level, 1);
        assertTrue(bowl.getItemHandler().getStackInSlot(0).m_41619_(), "water makes no latex discs");

        assertEquals(500, pipe.fill(new FluidStack(AEFluids.LATEX.getSource(), 500), FluidAction.EXECUTE));
        // The client level's copy already shows 500 right after the fill, with no tick between.
        assertEquals(500, ((ClayBowlBlockEntity) StandInLauncher.clientLevel.m_7702_(pos)).getFluidAmount());
    }
}
