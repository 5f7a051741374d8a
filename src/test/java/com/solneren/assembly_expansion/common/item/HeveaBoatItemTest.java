package com.solneren.assembly_expansion.common.item;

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
import net.minecraft.world.InteractionHand;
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
    private static ServerLevel server;

    @BeforeAll
    static void start() {
        TestGame.start();
        server = StandInLauncher.serverLevel;
    }

    private static <T extends Entity> List<T> near(Level level, Class<T> type, BlockPos pos) {
        return level.m_45976_(type, new AABB(pos.m_123341_() - 3, pos.m_123342_() - 3, pos.m_123343_() - 3,
                pos.m_123341_() + 3, pos.m_123342_() + 3, pos.m_123343_() + 3));
    }

    /** A player standing on top of ground + 1, looking straight down, uses the item. */
    private static InteractionResult use(Level level, Player player, Item item, BlockPos ground) {
        player.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 2, ground.m_123343_() + 0.5);
        player.m_146926_(90.0F);
        player.m_146922_(135.0F);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        return item.m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_();
    }

    @Test
    void boatItemsPlaceTheirBoatOnTheBlockLookedAt() {
        BlockPos ground = new BlockPos(0, 64, 0);
        server.m_7731_(ground, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        Player player = new Player(server);
        assertEquals(InteractionResult.CONSUME, use(server, player, AEItems.HEVEA_BOAT.get(), ground));
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        Boat boat = near(server, Boat.class, ground).get(0);
        assertInstanceOf(HeveaBoatEntity.class, boat);
        assertEquals(135.0F, boat.m_146908_());
        assertEquals(65.0, boat.m_20186_(), 0.02);
        assertSame(AEItems.HEVEA_BOAT.get(), boat.m_38369_());

        BlockPos water = new BlockPos(10, 64, 0);
        server.m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, use(server, player, AEItems.HEVEA_CHEST_BOAT.get(), water));
        assertFalse(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        Boat chestBoat = near(server, Boat.class, water).get(0);
        assertInstanceOf(HeveaChestBoatEntity.class, chestBoat);
        assertSame(AEItems.HEVEA_CHEST_BOAT.get(), chestBoat.m_38369_());
    }

    @Test
    void missesBlockedPlacesAndTheClientPlaceNoBoat() {
        Player player = new Player(server);
        BlockPos nothing = new BlockPos(0, 20, 30);
        assertEquals(InteractionResult.PASS, use(server, player, AEItems.HEVEA_BOAT.get(), nothing));

        BlockPos ground = new BlockPos(0, 64, 30);
        server.m_7731_(ground, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        server.m_7731_(ground.m_7918_(1, 1, 0), AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, use(server, player, AEItems.HEVEA_BOAT.get(), ground));
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());

        BlockPos crowded = new BlockPos(0, 64, 40);
        server.m_7731_(crowded, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        assertEquals(InteractionResult.CONSUME, use(server, new Player(server), AEItems.HEVEA_BOAT.get(), crowded));
        // the player's eyes are now inside that boat's box, grown by 1 around the look
        player.m_6034_(crowded.m_123341_() + 0.5, crowded.m_123342_() + 1.3 - player.m_20192_(), crowded.m_123343_() + 0.5);
        assertEquals(InteractionResult.PASS, AEItems.HEVEA_BOAT.get().m_7203_(server, player, InteractionHand.MAIN_HAND).m_19089_());
        assertEquals(1, near(server, Boat.class, crowded).size());

        Level client = StandInLauncher.clientLevel;
        client.m_7731_(ground, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        assertEquals(InteractionResult.SUCCESS, use(client, new Player(client), AEItems.HEVEA_BOAT.get(), ground));
        assertTrue(near(client, Boat.class, ground).isEmpty());
    }

    private static ItemStack dispense(Item item, BlockPos dispenser, Direction facing) {
        BlockState state = new DispenserBlock(BlockBehaviour.Properties.m_284310_()).m_49966_().m_61124_(DispenserBlock.f_52659_, facing);
        server.m_7731_(dispenser, state, 3);
        BlockSource source = new BlockSource() {
            @Override public double m_7096_() { return dispenser.m_123341_() + 0.5; }
            @Override public double m_7098_() { return dispenser.m_123342_() + 0.5; }
            @Override public double m_7094_() { return dispenser.m_123343_() + 0.5; }
            @Override public BlockPos m_7961_() { return dispenser; }
            @Override public BlockState m_6414_() { return server.m_8055_(dispenser); }
            @Override public ServerLevel m_7727_() { return server; }
        };
        return DispenserBlock.getBehavior(item).m_6115_(source, new ItemStack(item, 2));
    }

    @Test
    void dispenserPlacesBoatsOnWater() {
        BlockPos dispenser = new BlockPos(0, 64, 60);
        server.m_7731_(dispenser.m_121945_(Direction.EAST), Blocks.f_49990_.m_49966_(), 3);
        assertEquals(1, dispense(AEItems.HEVEA_BOAT.get(), dispenser, Direction.EAST).m_41613_());
        Boat boat = near(server, Boat.class, dispenser).get(0);
        assertInstanceOf(HeveaBoatEntity.class, boat);
        assertEquals(1.625, boat.m_20185_(), 1e-6);
        assertEquals(65.5, boat.m_20186_(), 1e-6);
        assertEquals(Direction.EAST.m_122435_(), boat.m_146908_());

        // air over water: no lift
        BlockPos overWater = new BlockPos(0, 64, 70);
        server.m_7731_(overWater.m_121945_(Direction.EAST).m_7495_(), Blocks.f_49990_.m_49966_(), 3);
        dispense(AEItems.HEVEA_CHEST_BOAT.get(), overWater, Direction.EAST);
        Boat chestBoat = near(server, Boat.class, overWater).get(0);
        assertInstanceOf(HeveaChestBoatEntity.class, chestBoat);
        assertEquals(64.5, chestBoat.m_20186_(), 1e-6);

        // no water: the item itself is dropped
        BlockPos dry = new BlockPos(0, 64, 80);
        assertEquals(1, dispense(AEItems.HEVEA_BOAT.get(), dry, Direction.EAST).m_41613_());
        assertTrue(near(server, Boat.class, dry).isEmpty());
        assertSame(AEItems.HEVEA_BOAT.get(), near(server, ItemEntity.class, dry).get(0).m_32055_().m_41720_());
    }
}
