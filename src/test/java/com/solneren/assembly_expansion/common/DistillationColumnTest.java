/*
 * Builds four-block distillation columns in the level shared through TestGame, then drives them
 * only through their fluid and energy capabilities and checks the results. Each test first calls
 * build, which places the base, two sections and the top with a player's item uses and waits 20
 * ticks so the column can validate itself. After that, fluid and charge reach the column's tanks
 * and energy store. The tests use separate base x values (0, 4, 8) so their columns stay apart.
 * Each build replaces the player field, and the test that follows reuses that player.
 */
package com.solneren.assembly_expansion.common;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.client.gui.inventory.DistillationColumnScreen;
import com.solneren.assembly_expansion.common.block.machines.distillation_column.DistillationColumnBaseBlock;
import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationColumnBlockEntity;
import com.solneren.assembly_expansion.common.inventory.DistillationColumnMenu;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;
import com.solneren.assembly_expansion.core.registry.AEFluids;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The distillation column stacked by a player: base, two sections, top; its recipe is 1000 latex -> 600 water + 100 lava. */
class DistillationColumnTest {
    /**
     * Set once in start, so every column in these tests lives in the same world.
     */
    private static ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void start() {
        level = TestGame.level();
    }

    private DistillationColumnBlockEntity build(BlockPos base) {
        player = TestGame.player(base.m_7918_(0, 0, -2));
        // Blocks go in from the base upward with the top last; the column only sees the finished
        // stack on the check after the wait below.
        TestGame.use(player, base, new ItemStack(AEBlockItems.DISTILLATION_COLUMN_BASE_ITEM.get()));
        TestGame.use(player, base.m_6630_(1), new ItemStack(AEBlockItems.DISTILLATION_COLUMN_SECTION_ITEM.get()));
        TestGame.use(player, base.m_6630_(2), new ItemStack(AEBlockItems.DISTILLATION_COLUMN_SECTION_ITEM.get()));
        TestGame.use(player, base.m_6630_(3), new ItemStack(AEBlockItems.DISTILLATION_COLUMN_TOP_ITEM.get()));
        TestGame.tick(level, 20); // the column checks itself every 20 ticks
        // The cast fails with ClassCastException if placement left no distillation block entity at
        // the base.
        return (DistillationColumnBlockEntity) level.m_7702_(base);
    }

    private static IFluidHandler fluid(BlockPos pos, Direction side) {
        // Returns null instead of throwing when that side offers no fluid handler, so tests can
        // assert that a side is closed.
        return level.m_7702_(pos).getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve().orElse(null);
    }

    private static void charge(DistillationColumnBlockEntity column, int energy) {
        IEnergyStorage cable = column.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).resolve().orElseThrow();
        // Energy arrives in calls of 50, so the amount is rounded down to a multiple of 50 (5000
        // gives 100 calls, 3000 gives 60); the return value of receiveEnergy is ignored, so
        // anything the store refuses is simply lost.
        for (int i = 0; i < energy / 50; i++) cable.receiveEnergy(50, false);
    }

    @Test
    void aStackedColumnIsValidAndOpensItsMenuABrokenOneDoesNot() {
        BlockPos base = new BlockPos(0, 64, 20);
        DistillationColumnBlockEntity column = build(base);
        assertTrue(level.m_8055_(base).m_61143_(DistillationColumnBaseBlock.IS_STRUCTURE_VALID));
        // An empty-handed use on a valid base must open DistillationColumnMenu on the server and
        // DistillationColumnScreen on the client.
        TestGame.use(player, base, ItemStack.f_41583_);
        assertInstanceOf(DistillationColumnMenu.class, player.f_36096_);
        assertInstanceOf(DistillationColumnScreen.class, Minecraft.m_91087_().f_91080_);

        // Removing a middle section breaks the stack, so after the next 20-tick check the base
        // reports the structure as invalid.
        assertTrue(level.destroyBlockByPlayer(base.m_6630_(2), player));
        TestGame.tick(level, 20);
        assertFalse(level.m_8055_(base).m_61143_(DistillationColumnBaseBlock.IS_STRUCTURE_VALID));
        TestGame.use(player, base, ItemStack.f_41583_);
        // With the structure invalid the use opens nothing, so the open container is still
        // player.f_36095_.
        assertSame(player.f_36095_, player.f_36096_, "no menu opens");
        // A broken column also withdraws its fluid handler and its energy handler, so both resolve
        // to null.
        assertNull(fluid(base, Direction.UP));
        assertNull(column.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElse(null));
    }

    @Test
    void aValidColumnDistilsItsRecipeOver100TicksIntoTanksHandedOutAboveIt() {
        BlockPos base = new BlockPos(4, 64, 20);
        DistillationColumnBlockEntity column = build(base);
        // 1500 latex is one run's 1000 plus 500, so 500 must remain after exactly one run.
        fluid(base, Direction.UP).fill(new FluidStack(AEFluids.LATEX.getSource(), 1500), FluidAction.EXECUTE);
        charge(column, 5000);

        // Nothing reaches the top tank before tick 100; the products appear only when the run
        // completes.
        TestGame.tick(level, 99);
        assertTrue(fluid(base.m_6630_(3), Direction.EAST).getFluidInTank(0).isEmpty());
        TestGame.tick(level, 1);
        // One run consumes 1000 latex: 1500 - 1000 = 500 stays in the base tank.
        assertEquals(500, fluid(base, Direction.DOWN).getFluidInTank(0).getAmount());
        // Each product is drained from its own block of the stack: Fluids.f_76193_ from
        // base.m_6630_(3) and Fluids.f_76195_ from base.m_6630_(2), while the two lower tanks stay
        // empty.
        FluidStack water = fluid(base.m_6630_(3), Direction.EAST).drain(1000, FluidAction.EXECUTE);
        assertTrue(water.isFluidEqual(new FluidStack(Fluids.f_76193_, 1)));
        assertEquals(600, water.getAmount());
        FluidStack lava = fluid(base.m_6630_(2), Direction.WEST).drain(1000, FluidAction.EXECUTE);
        assertTrue(lava.isFluidEqual(new FluidStack(Fluids.f_76195_, 1)));
        assertEquals(100, lava.getAmount());
        assertTrue(fluid(base.m_6630_(1), Direction.NORTH).getFluidInTank(0).isEmpty());
        assertTrue(fluid(base, Direction.NORTH).getFluidInTank(0).isEmpty());
        // The store ends at 0, so this one run used all 5000 FE charged above.
        assertEquals(0, column.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().getEnergyStored());
    }

    @Test
    void workStopsWithoutEnergyOrRoomAndItsProgressDecays() {
        BlockPos base = new BlockPos(8, 64, 20);
        DistillationColumnBlockEntity column = build(base);
        fluid(base, Direction.UP).fill(new FluidStack(AEFluids.LATEX.getSource(), 1000), FluidAction.EXECUTE);
        charge(column, 3000);
        TestGame.tick(level, 70); // 60 ticks of work, then 10 without energy
        // At 5000 FE per 100-tick run the column uses 50 FE a tick, so 3000 FE buys 60 ticks of
        // progress; the 10 ticks without energy take it to 50, one point lost per idle tick.
        assertEquals(50, column.m_187482_().m_128451_("progress"));

        // Putting Fluids.f_76195_ into the top tank blocks the product meant for it, so even fresh
        // energy cannot restart the work.
        fluid(base.m_6630_(3), null).fill(new FluidStack(Fluids.f_76195_, 1), FluidAction.EXECUTE);
        charge(column, 5000);
        TestGame.tick(level, 50); // tank 1 holds lava where water should go
        // Progress falls from 50 to 0 over these 50 ticks, and all 1000 latex is still in the base
        // tank, so the blocked column consumed nothing.
        assertEquals(0, column.m_187482_().m_128451_("progress"));
        assertEquals(1000, fluid(base, Direction.UP).getFluidInTank(0).getAmount());
    }
}
