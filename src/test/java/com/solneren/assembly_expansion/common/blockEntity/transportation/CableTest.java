/*
 * Tests how cables move energy from a coal-burning generator to an electrolyzer in the shared
 * TestGame level, how fast they relay it, and when bare copper hurts a player standing in it. The
 * line helper places the machine, then each cable one block further from it, then the generator
 * after the last cable, and loads the generator with one coal. The tests then advance ticks and
 * read stored energy through energy(). Each test builds at its own x coordinate (100, 110 or 120),
 * so separate lines never touch. standingIn puts a player inside a cable block so that shocks show
 * up as lost health.
 */
package com.solneren.assembly_expansion.common.blockEntity.transportation;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEDamageTypes;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

/** Cables placed between a burning generator and a machine (an electrolyzer, which only receives). */
class CableTest {
    /**
     * One level shared by every test, so blocks placed by one test stay in place for the others.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    private static int energy(BlockPos pos) {
        // Reads the ENERGY capability with a null side; orElseThrow makes the test error when pos
        // has no energy storage, instead of reading 0.
        return LEVEL.m_7702_(pos).getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().getEnergyStored();
    }

    /** Westward from x: the machine, the given cables, then a generator burning coal. */
    private static BlockPos line(ServerPlayer player, BlockPos machine, Block... cables) {
        TestGame.use(player, machine, new ItemStack(AEMachineBlocks.ELECTROLYZER.get()));
        // Cable i goes i + 1 blocks from the machine, so with two cables the generator lands at
        // cables.length + 1 = 3.
        for (int i = 0; i < cables.length; i++) TestGame.use(player, machine.m_7918_(i + 1, 0, 0), new ItemStack(cables[i]));
        BlockPos generator = machine.m_7918_(cables.length + 1, 0, 0);
        TestGame.use(player, generator, new ItemStack(AEMachineBlocks.GENERATOR.get()));
        // The coal is really inserted into slot 0 (simulate is false), so the generator has fuel
        // to burn on later ticks.
        LEVEL.m_7702_(generator).getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElseThrow()
                .insertItem(0, new ItemStack(Items.COAL), false);
        return generator;
    }

    private static Player standingIn(BlockPos pos) {
        Player entity = new Player(LEVEL);
        // The 0.5 offsets centre the player in the block, so it stands inside the cable rather
        // than on a block edge.
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        LEVEL.m_7967_(entity);
        return entity;
    }

    @Test
    void carriesGeneratorEnergyAlongCablesToAMachine() {
        BlockPos machine = new BlockPos(100, 64, 10);
        // Insulated cable sits next to the machine and bare copper next to the generator, so
        // energy must cross both kinds to arrive.
        BlockPos generator = line(TestGame.player(machine.m_7918_(0, 0, -2)), machine,
                AEBlocks.INSULATED_COPPER_CABLE.get(), AEBlocks.COPPER_CABLE.get());
        TestGame.tick(LEVEL, 11);
        // After 11 ticks all produced energy has reached the machine and none is left in the
        // generator, so nothing builds up on the way.
        assertEquals(200, energy(machine));
        assertEquals(0, energy(generator));
    }

    @Test
    void relaysNoMoreThanMaxTransferATick() {
        BlockPos machine = new BlockPos(110, 64, 10);
        ServerPlayer player = TestGame.player(machine.m_7918_(0, 0, -2));
        TestGame.use(player, machine, new ItemStack(AEMachineBlocks.ELECTROLYZER.get()));
        TestGame.use(player, machine.m_7918_(1, 0, 0), new ItemStack(AEBlocks.COPPER_CABLE.get()));
        IEnergyStorage cable = LEVEL.m_7702_(machine.m_7918_(1, 0, 0)).getCapability(ForgeCapabilities.ENERGY, Direction.EAST).resolve().orElseThrow();
        // Of 1500 offered, only 1000 is accepted, which is the per-tick limit. A second offer in
        // the same tick gets 0, and the machine already holds all 1000, so the cable passes energy
        // on at once instead of holding it.
        assertEquals(1000, cable.receiveEnergy(1500, false));
        assertEquals(0, cable.receiveEnergy(1500, false));
        assertEquals(1000, energy(machine));
        TestGame.tick(LEVEL, 1);
        // After one tick the limit is available again; this simulated offer reports 700 but moves
        // nothing, so the machine stays at 1000.
        assertEquals(700, cable.receiveEnergy(700, true));
        assertEquals(1000, energy(machine));
        assertEquals(700, cable.receiveEnergy(700, false));
        // 700 + 300 = 1000 uses up this tick's limit, which takes the machine from 1000 to 2000.
        assertEquals(300, cable.receiveEnergy(700, false));
        assertEquals(2000, energy(machine));
    }

    @Test
    void copperShocksByDifficultyAndArmourWhileEnergyMovesAndInsulatedNeverDoes() {
        BlockPos machine = new BlockPos(120, 64, 10);
        ServerPlayer player = TestGame.player(machine.m_7918_(0, 0, -2));
        BlockPos generator = line(player, machine, AEBlocks.COPPER_CABLE.get());
        Player victim = standingIn(machine.m_7918_(1, 0, 0));
        BlockPos insulatedMachine = machine.m_7918_(0, 0, 5);
        line(player, insulatedMachine, AEBlocks.INSULATED_COPPER_CABLE.get());
        Player safe = standingIn(insulatedMachine.m_7918_(1, 0, 0));

        TestGame.tick(LEVEL, 1); // the generator lights; nothing moves yet
        assertEquals(20.0F, victim.m_21223_());
        TestGame.tick(LEVEL, 1);
        // On NORMAL difficulty with no armour, one tick of moving energy takes 2 health: 20 to 18.
        assertEquals(18.0F, victim.m_21223_());
        assertTrue(victim.m_21225_().m_276093_(AEDamageTypes.ELECTRIC_SHOCK));

        LEVEL.setDifficulty(Difficulty.HARD);
        victim.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        victim.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.CHAINMAIL_BOOTS));
        // This tick on HARD with two armour pieces costs 18 − 13.5 = 4.5 health.
        TestGame.tick(LEVEL, 1);
        assertEquals(13.5F, victim.m_21223_(), 1e-4); // 3 + 2 × 0.75
        LEVEL.setDifficulty(Difficulty.EASY);
        victim.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        TestGame.tick(LEVEL, 1);
        // On EASY with a helmet added, the loss is 13.5 − 12.5 = 1.0.
        assertEquals(12.5F, victim.m_21223_(), 1e-4); // (1 + 2 × 0.75) × 0.4
        victim.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        victim.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        TestGame.tick(LEVEL, 1);
        // With only the helmet left, the loss is 12.5 − 12.0 = 0.5, the smallest a shock does
        // here.
        assertEquals(12.0F, victim.m_21223_(), 1e-4); // 1 × 0.4, raised to 0.5
        LEVEL.setDifficulty(Difficulty.NORMAL);

        // With the generator position changed, two ticks let any energy still on the way settle.
        // Health must then stay flat for three more ticks, because shocks only happen while energy
        // moves.
        LEVEL.m_7471_(generator, false);
        TestGame.tick(LEVEL, 2);
        float idle = victim.m_21223_();
        TestGame.tick(LEVEL, 3);
        assertEquals(idle, victim.m_21223_());

        // The insulated line did deliver energy, yet the player standing in its cable kept full
        // health.
        assertEquals(20.0F, safe.m_21223_());
        assertTrue(energy(insulatedMachine) > 0);
    }
}
