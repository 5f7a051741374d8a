/*
 * Checks that each of the four hevea sign blocks, set into the shared test server level one block
 * apart along x, yields a block entity of the expected class and type, and that this type accepts
 * the block's state. The array order carries the expectation: entries 0 and 1 are the standing and
 * wall signs, entries 2 and 3 the hanging variants.
 */
package com.solneren.assembly_expansion.common.block.hevea;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.common.blockEntity.hevea.HeveaHangingSignBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.hevea.HeveaSignBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.Test;

/** The four hevea sign blocks, placed in a level, get the mod's sign block entities. */
class HeveaSignsTest {
    @Test
    void everyHeveaSignGetsItsSignBlockEntity() {
        TestGame.start();
        ServerLevel level = StandInLauncher.serverLevel;
        Block[] signs = {AEBlocks.HEVEA_SIGN.get(), AEBlocks.HEVEA_WALL_SIGN.get(),
                AEBlocks.HEVEA_HANGING_SIGN.get(), AEBlocks.HEVEA_WALL_HANGING_SIGN.get()};
        // Each sign gets its own x, so a later placement never replaces an earlier one before it
        // is checked.
        for (int i = 0; i < signs.length; i++) {
            BlockPos pos = new BlockPos(i, 64, 0);
            level.m_7731_(pos, signs[i].m_49966_(), 3);
            BlockEntity be = level.m_7702_(pos);
            // The split at index 2 relies on the array order above; reordering the array without
            // changing this test would swap the expected classes.
            boolean hanging = i >= 2;
            assertEquals(hanging ? HeveaHangingSignBlockEntity.class : HeveaSignBlockEntity.class, be.getClass());
            assertSame(hanging ? AEBlockEntities.HEVEA_HANGING_SIGN_BE.get() : AEBlockEntities.HEVEA_SIGN_BE.get(), be.m_58903_());
            assertTrue(be.m_58903_().m_155262_(signs[i].m_49966_()));
        }
    }
}
