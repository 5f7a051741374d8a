/*
 * Drives the generator end to end in one shared level. A helper places it through a player's use
 * and inserts fuel into slot 0; the level is then ticked, and stored energy, the block's ACTIVE
 * property, slot contents, saved tags and the client menu are checked. Tests cover burning and the
 * pause while full, fuel without a burn entry, pushing energy to a neighbour and charging an item
 * in slot 1, shift-click routing, and what breaking the block keeps. Each test works in its own x
 * range so generators never neighbour one another across tests.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.client.gui.inventory.GeneratorScreen;
import com.solneren.assembly_expansion.common.block.machines.GeneratorBlock;
import com.solneren.assembly_expansion.common.inventory.GeneratorMenu;
import com.solneren.assembly_expansion.core.registry.AEItems;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

/** The generator placed by a player, fed fuel and ticked by the level. */
class GeneratorTest {
    /**
     * One level for the whole class; tests stay apart by position, not by a fresh world.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    /**
     * The cast fails the test if whatever the use placed is not a GeneratorBlockEntity; fuel is
     * inserted for real, not simulated, and any part that does not fit is discarded.
     */
    private static GeneratorBlockEntity generator(ServerPlayer player, BlockPos pos, ItemStack fuel) {
        TestGame.use(player, pos, new ItemStack(AEMachineBlocks.GENERATOR.get()));
        GeneratorBlockEntity generator = (GeneratorBlockEntity) LEVEL.m_7702_(pos);
        generator.getItemHandler().insertItem(0, fuel, false);
        return generator;
    }

    /**
     * Reads the unsided energy capability; orElseThrow fails the test if the holder exposes none.
     */
    private static int energy(ICapabilityProvider holder) {
        return holder.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().getEnergyStored();
    }

    private static boolean active(BlockPos pos) {
        return LEVEL.m_8055_(pos).m_61143_(GeneratorBlock.ACTIVE);
    }

    @Test
    void burnsRecipeFuelIntoEnergyLitAndPausesWhileFull() {
        BlockPos pos = new BlockPos(0, 64, 0);
        GeneratorBlockEntity generator = generator(TestGame.player(pos.m_7918_(0, 0, -2)), pos, new ItemStack(Items.COAL, 2));
        TestGame.tick(LEVEL, 1);
        assertEquals(1, generator.getItemHandler().getStackInSlot(0).m_41613_());
        assertEquals(0, energy(generator));
        assertTrue(active(pos));
        // After the first tick has started the burn, ten more ticks at 20 FE a tick give 200 FE.
        TestGame.tick(LEVEL, 10);
        assertEquals(200, energy(generator));
        // coal is 8000 FE = 400 ticks; the 5000 FE store is full after 250 of them
        TestGame.tick(LEVEL, 300);
        assertEquals(5000, energy(generator));
        // The 150 left shows the burn clock stops while the store is full, and the second coal is
        // still in the slot, so no new burn started.
        assertEquals(150, generator.m_187482_().m_128451_("litTime"));
        assertEquals(1, generator.getItemHandler().getStackInSlot(0).m_41613_());
    }

    @Test
    void coalDustBurnsItsOwnEntryThenGoesDarkAndNoFuelNeverBurns() {
        BlockPos pos = new BlockPos(10, 64, 0);
        BlockPos other = pos.m_7918_(3, 0, 0);
        ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
        GeneratorBlockEntity dust = generator(player, pos, new ItemStack(AEItems.COAL_DUST.get()));
        GeneratorBlockEntity diamond = generator(player, other, new ItemStack(Items.DIAMOND));
        // Coal dust is still burning after 200 ticks; one tick later it has given 4000 FE, 20 a
        // tick, and the block goes dark.
        TestGame.tick(LEVEL, 200);
        assertTrue(active(pos));
        TestGame.tick(LEVEL, 1);
        assertEquals(4000, energy(dust));
        assertFalse(active(pos));
        // The diamond has no burn entry, so it is never taken and the second generator never
        // lights.
        assertEquals(0, energy(diamond));
        assertEquals(1, diamond.getItemHandler().getStackInSlot(0).m_41613_());
        assertFalse(active(other));
    }

    @Test
    void pushesIntoAReceivingNeighbourAndChargesTheToolSlot() {
        BlockPos pos = new BlockPos(20, 64, 0);
        BlockPos charger = pos.m_7918_(0, 0, 5);
        ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
        GeneratorBlockEntity pusher = generator(player, pos, new ItemStack(Items.COAL));
        // An electrolyzer placed directly east takes all 200 FE produced, which is why the first
        // generator itself ends at zero.
        TestGame.use(player, pos.m_7918_(1, 0, 0), new ItemStack(AEMachineBlocks.ELECTROLYZER.get()));
        // Five blocks away with no neighbour, this generator's only outlet is the battery put in
        // slot 1.
        GeneratorBlockEntity toolCharger = generator(player, charger, new ItemStack(Items.COAL));
        ItemStack battery = new ItemStack(AEItems.BATTERY.get());
        toolCharger.getItemHandler().insertItem(1, battery, false);
        TestGame.tick(LEVEL, 11);
        assertEquals(0, energy(pusher));
        assertEquals(200, energy(LEVEL.m_7702_(pos.m_7918_(1, 0, 0))));
        assertEquals(0, energy(toolCharger));
        // The battery keeps its charge in its stack tag under the energy key: ten producing ticks
        // at 20 FE give 200.
        assertEquals(200, toolCharger.getItemHandler().getStackInSlot(1).m_41783_().m_128451_("energy"));
    }

    @Test
    void menuRoutesShiftClicksAndSyncsToTheClientMenu() {
        BlockPos pos = new BlockPos(30, 64, 0);
        ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
        generator(player, pos, new ItemStack(Items.COAL));
        // Using the generator with an empty stack opens its menu on both sides.
        TestGame.use(player, pos, ItemStack.f_41583_);
        GeneratorMenu server = (GeneratorMenu) player.f_36096_;
        GeneratorMenu client = (GeneratorMenu) Minecraft.m_91087_().f_91074_.f_36096_;
        assertNotSame(server, client);
        assertInstanceOf(GeneratorScreen.class, Minecraft.m_91087_().f_91080_);
        // 38 slots is 2 generator slots plus 36 player slots, so the player's 27 inventory slots
        // start at 2 and the hotbar at 29.
        assertEquals(38, client.f_38839_.size());
        // No tick has run yet, so the single coal inserted by the helper still shows on the
        // client.
        assertEquals(1, client.m_38853_(0).m_7993_().m_41613_());

        // hotbar slot 0 is menu slot 29: fuel goes to slot 0, anything else to slot 1, machine slots back to the player
        player.m_150109_().m_36054_(new ItemStack(Items.COAL, 3));
        server.m_150399_(29, 0, ClickType.QUICK_MOVE, player);
        // The three shifted coal join the one already in slot 0: 1 + 3 = 4.
        assertEquals(4, server.m_38853_(0).m_7993_().m_41613_());
        player.m_150109_().m_36054_(new ItemStack(AEItems.BATTERY.get()));
        server.m_150399_(29, 0, ClickType.QUICK_MOVE, player);
        assertSame(AEItems.BATTERY.get(), server.m_38853_(1).m_7993_().m_41720_());
        server.m_150399_(1, 0, ClickType.QUICK_MOVE, player);
        assertTrue(server.m_38853_(1).m_7993_().m_41619_());
        // The assertion finds the returned battery at player inventory index 8.
        assertSame(AEItems.BATTERY.get(), player.m_150109_().m_8020_(8).m_41720_());

        // Eleven ticks let one coal start burning and sync to the client: 10 producing ticks give
        // 200 FE and three of the four coal remain.
        TestGame.tick(LEVEL, 11);
        assertEquals(200, client.getEnergy());
        assertEquals(5000, client.getMaxEnergy());
        assertEquals(13, client.getBurnScaled());
        assertEquals(3, client.m_38853_(0).m_7993_().m_41613_());
        // Client menu slot 37 is 29 + 8, the hotbar slot the battery went back to.
        assertSame(AEItems.BATTERY.get(), client.m_38853_(37).m_7993_().m_41720_());
    }

    @Test
    void brokenGeneratorDropsItsContentsAndEnergyForTheNextPlacement() {
        BlockPos pos = new BlockPos(40, 64, 0);
        ServerPlayer player = TestGame.player(pos.m_7918_(0, 0, -2));
        generator(player, pos, new ItemStack(Items.COAL, 2));
        TestGame.tick(LEVEL, 21);
        assertTrue(LEVEL.destroyBlockByPlayer(pos, player));
        // Exactly one item within a block of the broken position means the coal is not dropped
        // loose but carried with the generator.
        List<ItemEntity> drops = LEVEL.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1));
        assertEquals(1, drops.size());

        BlockPos again = pos.m_7918_(0, 0, 3);
        TestGame.use(player, again, drops.get(0).m_32055_());
        GeneratorBlockEntity placed = (GeneratorBlockEntity) LEVEL.m_7702_(again);
        // Twenty producing ticks at 20 FE gave 400, which the placed generator starts with; of the
        // two coal, only one is back in slot 0.
        assertEquals(400, energy(placed));
        assertEquals(1, placed.getItemHandler().getStackInSlot(0).m_41613_());
        TestGame.tick(LEVEL, 1);
        // Unlike a freshly fed generator, whose first tick gives nothing, this one produces 20 FE
        // on its very first tick.
        assertEquals(420, energy(placed));

        // With this ability flag set on the player, breaking leaves no item at all.
        player.m_150110_().f_35937_ = true;
        assertTrue(LEVEL.destroyBlockByPlayer(again, player));
        assertTrue(LEVEL.m_45976_(ItemEntity.class, new AABB(again).m_82400_(1)).isEmpty());
    }
}
