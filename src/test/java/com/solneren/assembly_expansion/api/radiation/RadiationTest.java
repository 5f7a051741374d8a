/*
 * Checks the radiation dose kept in each player's RADIATION_CAP capability. Helpers make a player
 * in the launcher's server level with chosen main-inventory stacks, run it for twenty m_8119_
 * calls per second, and read the dose back. Each test sets items, armour or a starting dose, then
 * compares the dose or health after whole seconds.
 */
package com.solneren.assembly_expansion.api.radiation;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.core.registry.AEDamageTypes;
import com.solneren.assembly_expansion.core.registry.AEItems;

import java.util.Collections;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Every player carries a radiation dose that radioactive items in the main inventory raise each second. */
class RadiationTest {
    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /**
     * Fails the test with NoSuchElementException if the player has no radiation capability
     * attached.
     */
    private static IRadiation dose(Player player) {
        return player.getCapability(RadiationProvider.RADIATION_CAP).resolve().orElseThrow();
    }

    /**
     * Stacks fill main inventory slots from 0 in argument order; with no arguments the player
     * carries nothing.
     */
    private static Player player(ItemStack... mainInventory) {
        Player player = new Player(StandInLauncher.serverLevel);
        for (int i = 0; i < mainInventory.length; i++) player.m_150109_().f_35974_.set(i, mainInventory[i]);
        return player;
    }

    private static void seconds(Player player, int seconds) {
        for (int i = 0; i < 20 * seconds; i++) player.m_8119_();
    }

    @Test
    void radioactiveItemsRaiseTheDoseEachSecondLessTheArmourAndItDecaysWithoutThem() {
        // One uranium dust and a stack of five ingots; after one second the expected dose is
        // written as 10 * 20 + 5 * 20 = 300.
        Player player = player(new ItemStack(AEItems.URANIUM_DUST.get()), new ItemStack(AEItems.URANIUM_INGOT.get(), 5));
        seconds(player, 1);
        assertEquals(10 * 20 + 5 * 20, dose(player).getRadiation());

        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(AEItems.ANTI_RADIATION_CHESTPLATE.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(AEItems.ANTI_RADIATION_BOOTS.get()));
        seconds(player, 1);
        // The same 300 gain, let through at 45 percent by chestplate and boots, adds 135: 300 +
        // 135 = 435.
        assertEquals(300 + 300 * 45 / 100, dose(player).getRadiation());

        Collections.fill(player.m_150109_().f_35974_, ItemStack.f_41583_);
        seconds(player, 2);
        // The armour stays on, and two seconds without items take the dose from 435 to 415.
        assertEquals(435 - 20, dose(player).getRadiation());
        // ticks between whole seconds change nothing
        for (int i = 0; i < 19; i++) player.m_8119_();
        assertEquals(415, dose(player).getRadiation());
    }

    @Test
    void atTenThousandThePlayerTakesRadiationDamage() {
        Player player = player(new ItemStack(AEItems.URANIUM_DUST.get()));
        // Starting at 9799, the first second leaves health at 20 and the second brings 2 points of
        // radiation damage, so the threshold is crossed between them.
        dose(player).setRadiation(9799);
        seconds(player, 1);
        assertEquals(20.0F, player.m_21223_());
        seconds(player, 1);
        assertEquals(18.0F, player.m_21223_());
        assertTrue(player.m_21225_().m_276093_(AEDamageTypes.RADIATION));

        // over the threshold without items: decay, and damage while the dose stays above it
        Collections.fill(player.m_150109_().f_35974_, ItemStack.f_41583_);
        seconds(player, 1);
        // Decay alone leaves the dose above the threshold, so the third second costs 2 more
        // health.
        assertEquals(16.0F, player.m_21223_());
    }

    @Test
    void creativePlayersFullShieldsAndOtherSlotsAreLeftOut() {
        Player creative = player(new ItemStack(AEItems.ENRICHED_URANYL_NITRATE.get()));
        creative.m_150110_().f_35937_ = true;
        seconds(creative, 1);
        // A creative player gains no dose from the nitrate.
        assertEquals(0, dose(creative).getRadiation());

        Player shielded = player(new ItemStack(AEItems.ENRICHED_URANYL_NITRATE.get()));
        dose(shielded).setRadiation(500);
        shielded.m_8061_(EquipmentSlot.HEAD, new ItemStack(AEItems.ANTI_RADIATION_HELMET.get()));
        shielded.m_8061_(EquipmentSlot.CHEST, new ItemStack(AEItems.ANTI_RADIATION_CHESTPLATE.get()));
        shielded.m_8061_(EquipmentSlot.LEGS, new ItemStack(AEItems.ANTI_RADIATION_LEGGINGS.get()));
        shielded.m_8061_(EquipmentSlot.FEET, new ItemStack(AEItems.ANTI_RADIATION_BOOTS.get()));
        seconds(shielded, 1);
        // All four shield pieces keep the dose at 500 across the second: no gain and no decay.
        assertEquals(500, dose(shielded).getRadiation());

        Player offhand = player();
        offhand.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(AEItems.URANIUM_DUST.get()));
        dose(offhand).setRadiation(5);
        seconds(offhand, 1);
        // The off-hand dust adds nothing, and decay takes 5 down to 0 rather than below it.
        assertEquals(0, dose(offhand).getRadiation());

        Player client = new Player(StandInLauncher.clientLevel);
        client.m_150109_().f_35974_.set(0, new ItemStack(AEItems.URANIUM_DUST.get()));
        seconds(client, 1);
        // A player in the client level gains nothing from dust in slot 0.
        assertEquals(0, dose(client).getRadiation());
    }
}
