package com.solneren.assembly_expansion.common.block.hevea;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.common.blockEntity.hevea.HeveaHangingSignBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.hevea.HeveaSignBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;
import com.solneren.assembly_expansion.core.registry.AEBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.Test;

/** The four hevea sign blocks create the mod's sign block entities. */
class HeveaSignsTest {
    private static void placed(ServerLevel level, BlockPos pos, Block block, Class<?> beClass, BlockEntityType<?> type) {
        BlockEntity be = level.m_7702_(pos);
        assertSame(block, level.m_8055_(pos).m_60734_());
        assertInstanceOf(beClass, be);
        assertSame(type, be.m_58903_());
        assertTrue(type.m_155262_(level.m_8055_(pos)));
    }

    private static void useItemOn(ServerLevel level, ItemStack stack, BlockPos clicked, Direction face) {
        Player player = new Player(level);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(
                new Vec3(clicked.m_123341_() + 0.5, clicked.m_123342_() + 0.5, clicked.m_123343_() + 0.5), face, clicked, false)));
    }

    @Test
    void everyHeveaSignGetsItsSignBlockEntity() {
        TestGame.start();
        ServerLevel level = StandInLauncher.serverLevel;
        BlockPos block = new BlockPos(0, 70, 0);
        level.m_7731_(block, AEBlocks.HEVEA_PLANKS.get().m_49966_(), 3);

        useItemOn(level, new ItemStack(AEBlockItems.HEVEA_SIGN_ITEM.get()), block, Direction.UP);
        placed(level, block.m_6630_(1), AEBlocks.HEVEA_SIGN.get(), HeveaSignBlockEntity.class, AEBlockEntities.HEVEA_SIGN_BE.get());
        useItemOn(level, new ItemStack(AEBlockItems.HEVEA_HANGING_SIGN_ITEM.get()), block, Direction.DOWN);
        placed(level, block.m_7495_(), AEBlocks.HEVEA_HANGING_SIGN.get(), HeveaHangingSignBlockEntity.class,
                AEBlockEntities.HEVEA_HANGING_SIGN_BE.get());

        BlockPos wall = block.m_121945_(Direction.NORTH);
        level.m_7731_(wall, AEBlocks.HEVEA_WALL_SIGN.get().m_49966_(), 3);
        placed(level, wall, AEBlocks.HEVEA_WALL_SIGN.get(), HeveaSignBlockEntity.class, AEBlockEntities.HEVEA_SIGN_BE.get());
        BlockPos wallHanging = block.m_121945_(Direction.SOUTH);
        level.m_7731_(wallHanging, AEBlocks.HEVEA_WALL_HANGING_SIGN.get().m_49966_(), 3);
        placed(level, wallHanging, AEBlocks.HEVEA_WALL_HANGING_SIGN.get(), HeveaHangingSignBlockEntity.class,
                AEBlockEntities.HEVEA_HANGING_SIGN_BE.get());
    }
}
