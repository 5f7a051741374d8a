/*
 * Tests how the hevea boat and hevea chest boat items place boats in the shared server level, both
 * through a player's use and through a dispenser. The use helper sets the player two blocks above
 * the ground block with rotations 90 and 135, gives it the item if its main hand is empty, and
 * calls the item's use method. near collects entities of a type around a position, so each check
 * can find what a placement spawned. dispense sets a dispenser facing EAST and runs the item's
 * registered dispenser behaviour on a stack of two through a BlockSource built on the spot. Each
 * scenario uses its own z coordinate so earlier boats stay out of later searches.
 */
package com.solneren.assembly_expansion.common.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.common.entity.hevea.HeveaBoatEntity;
import com.solneren.assembly_expansion.common.entity.hevea.HeveaChestBoatEntity;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Hevea boats placed by a player's use and by a dispenser. */
class HeveaBoatItemTest {
    /**
     * Set once in start, before any test runs, and shared by all of them.
     */
    private static ServerLevel server;

    @BeforeAll
    static void start() {
        TestGame.start();
        server = StandInLauncher.serverLevel;
    }

    private static <T extends Entity> List<T> near(Level level, Class<T> type, BlockPos pos) {
        // The search box starts from pos's own block box and is widened by 3, so a boat placed on
        // or just beside pos is found.
        return level.m_45976_(type, new AABB(pos).m_82400_(3));
    }

    /** The player, standing on ground, looks straight down and uses the item in its hand. */
    private static InteractionResult use(Player player, Item item, BlockPos ground) {
        player.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 2, ground.m_123343_() + 0.5);
        player.m_146926_(90.0F);
        player.m_146922_(135.0F);
        // Only an empty hand is refilled, so a stack left after a PASS or FAIL, or kept in
        // creative-style use, is used again instead of being replaced.
        if (player.m_21120_(MAIN_HAND).m_41619_()) player.m_21008_(MAIN_HAND, new ItemStack(item));
        return item.m_7203_(player.m_9236_(), player, MAIN_HAND).m_19089_();
    }

    @Test
    void boatItemsPlaceTheirBoatOnTheBlockLookedAt() {
        BlockPos ground = new BlockPos(0, 64, 0);
        // The tin block is solid ground at y 64 for the boat to land on.
        server.m_7731_(ground, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        Player player = new Player(server);
        assertEquals(InteractionResult.CONSUME, use(player, AEItems.HEVEA_BOAT.get(), ground));
        // The player held one boat, and CONSUME on the server used it up, so the hand is now
        // empty.
        assertTrue(player.m_21120_(MAIN_HAND).m_41619_());
        Boat boat = near(server, Boat.class, ground).get(0);
        assertInstanceOf(HeveaBoatEntity.class, boat);
        assertEquals(135.0F, boat.m_146908_());
        // The boat keeps the player's 135 rotation and sits on top of the ground block: 64 + 1 =
        // 65.
        assertEquals(65.0, boat.m_20186_());
        assertSame(AEItems.HEVEA_BOAT.get(), boat.m_38369_());

        BlockPos water = new BlockPos(10, 64, 0);
        server.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        // With this flag set, the chest boat use below leaves the stack in the hand.
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, use(player, AEItems.HEVEA_CHEST_BOAT.get(), water));
        assertFalse(player.m_21120_(MAIN_HAND).m_41619_());
        Boat chestBoat = near(server, Boat.class, water).get(0);
        assertInstanceOf(HeveaChestBoatEntity.class, chestBoat);
        assertSame(AEItems.HEVEA_CHEST_BOAT.get(), chestBoat.m_38369_());
    }

    @Test
    void missesBlockedPlacesEntitiesAtTheEyesAndTheClientPlaceNoBoat() {
        Player player = new Player(server);
        // Nothing was set around (0, 20, 30), so looking down finds no block and the item passes
        // without being used.
        assertEquals(InteractionResult.PASS, use(player, AEItems.HEVEA_BOAT.get(), new BlockPos(0, 20, 30)));

        BlockPos ground = new BlockPos(0, 64, 30);
        server.m_7731_(ground, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        // A second tin block one up and one across takes the boat's space, so placement fails and
        // the stack keeps its single boat.
        server.m_7731_(ground.m_7918_(1, 1, 0), AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, use(player, AEItems.HEVEA_BOAT.get(), ground));
        assertEquals(1, player.m_21120_(MAIN_HAND).m_41613_());

        BlockPos crowded = new BlockPos(0, 64, 40);
        server.m_7731_(crowded, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        // A different player places the first boat, so the first player's hand still holds its
        // boat for the try below.
        assertEquals(InteractionResult.CONSUME, use(new Player(server), AEItems.HEVEA_BOAT.get(), crowded));
        // Subtracting eye height from 65.3 puts the eyes at y 65.3, inside the boat placed just
        // above the tin block.
        player.m_6034_(0.5, 65.3 - player.m_20192_(), 40.5); // eyes inside that boat
        assertEquals(InteractionResult.PASS, AEItems.HEVEA_BOAT.get().m_7203_(server, player, MAIN_HAND).m_19089_());
        // The PASS left the count at one boat.
        assertEquals(1, near(server, Boat.class, crowded).size());

        Level client = StandInLauncher.clientLevel;
        BlockPos clientGround = new BlockPos(0, 64, 50);
        client.m_7731_(clientGround, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        // On the client level, use reports SUCCESS but spawns no boat entity.
        assertEquals(InteractionResult.SUCCESS, use(new Player(client), AEItems.HEVEA_BOAT.get(), clientGround));
        assertTrue(near(client, Boat.class, clientGround).isEmpty());
    }

    private static ItemStack dispense(Item item, BlockPos pos) {
        // A new dispenser block state facing EAST, so the boat comes out toward larger x.
        BlockState east = new DispenserBlock(BlockBehaviour.Properties.m_284310_()).m_49966_().m_61124_(DispenserBlock.f_52659_, Direction.EAST);
        server.m_7731_(pos, east, 3);
        return DispenserBlock.getBehavior(item).m_6115_(new BlockSource() {
            @Override public double m_7096_() { return pos.m_123341_() + 0.5; }
            @Override public double m_7098_() { return pos.m_123342_() + 0.5; }
            @Override public double m_7094_() { return pos.m_123343_() + 0.5; }
            @Override public BlockPos m_7961_() { return pos; }
            // Reads the live state, so the facing is the one set just above.
            @Override public BlockState m_6414_() { return server.m_8055_(pos); }
            @Override public ServerLevel m_7727_() { return server; }
        }, new ItemStack(item, 2));
    }

    @Test
    void dispenserPlacesBoatsOnWater() {
        BlockPos onWater = new BlockPos(0, 64, 60);
        server.m_7731_(onWater.m_121945_(Direction.EAST), Blocks.f_49990_.m_49966_(), 3);
        // Two boats go in and one comes back, so exactly one boat was used.
        assertEquals(1, dispense(AEItems.HEVEA_BOAT.get(), onWater).m_41613_());
        Boat boat = near(server, Boat.class, onWater).get(0);
        assertInstanceOf(HeveaBoatEntity.class, boat);
        // 1.625 is 1.125 east of the dispenser centre at x 0.5.
        assertEquals(1.625, boat.m_20185_(), 1e-6);
        // Water straight in front lifts the boat one block above the dispenser centre: 64.5 + 1 =
        // 65.5.
        assertEquals(65.5, boat.m_20186_(), 1e-6);
        // The boat's rotation equals the value EAST gives through m_122435_.
        assertEquals(Direction.EAST.m_122435_(), boat.m_146908_());

        BlockPos overWater = new BlockPos(0, 64, 70); // air over water: no lift
        // Water sits one block below the space in front, so the boat stays at the dispenser centre
        // height of 64.5.
        server.m_7731_(overWater.m_121945_(Direction.EAST).m_7495_(), Blocks.f_49990_.m_49966_(), 3);
        dispense(AEItems.HEVEA_CHEST_BOAT.get(), overWater);
        assertInstanceOf(HeveaChestBoatEntity.class, near(server, Boat.class, overWater).get(0));
        assertEquals(64.5, near(server, Boat.class, overWater).get(0).m_20186_(), 1e-6);

        BlockPos dry = new BlockPos(0, 64, 80); // no water: the item itself is dropped
        // With no water, the stack still drops from two to one, but the dispenser throws out the
        // boat item instead of a boat.
        assertEquals(1, dispense(AEItems.HEVEA_BOAT.get(), dry).m_41613_());
        assertTrue(near(server, Boat.class, dry).isEmpty());
        assertSame(AEItems.HEVEA_BOAT.get(), near(server, ItemEntity.class, dry).get(0).m_32055_().m_41720_());
    }
}
