package com.solneren.assembly_expansion.common.saplings;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.common.block.hevea.HeveaBlock;
import com.solneren.assembly_expansion.core.registry.AEBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A hevea sapling grows the shipped small or big tree through the mod's trunk and foliage placers. */
class HeveaSaplingTest {
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        TestGame.start();
        level = StandInLauncher.serverLevel;
    }

    private static RandomSource random(float nextFloat) {
        return new RandomSource() {
            @Override public int m_188503_(int bound) { return 0; }
            @Override public float m_188501_() { return nextFloat; }
        };
    }

    private static int count(BlockPos base, Block block) {
        int n = 0;
        for (int x = -3; x <= 3; x++)
            for (int y = -1; y <= 14; y++)
                for (int z = -3; z <= 3; z++)
                    if (level.m_8055_(base.m_7918_(x, y, z)).m_60734_() == block) n++;
        return n;
    }

    /** Random ticks grow the sapling; returns the height of the log column above base. */
    private static int grow(BlockPos base, float choice) {
        level.m_7731_(base, AEBlocks.HEVEA_SAPLING.get().m_49966_(), 3);
        level.f_46441_ = random(choice);
        level.randomTick(base); // stage 0 -> 1
        assertSame(AEBlocks.HEVEA_SAPLING.get(), level.m_8055_(base).m_60734_());
        level.randomTick(base); // grows
        assertSame(Blocks.DIRT, level.m_8055_(base.m_7495_()).m_60734_());
        int height = 0;
        while (level.m_8055_(base.m_6630_(height)).m_60734_() == AEBlocks.HEVEA_LOG.get()) {
            assertFalse(level.m_8055_(base.m_6630_(height)).m_61143_(HeveaBlock.PLACED_BY_PLAYER));
            height++;
        }
        assertSame(AEBlocks.HEVEA_LEAVES.get(), level.m_8055_(base.m_6630_(height)).m_60734_());
        assertTrue(level.m_8055_(base.m_6630_(height + 1)).m_60795_());
        return height;
    }

    @Test
    void saplingGrowsSmallTree() {
        BlockPos base = new BlockPos(0, 64, 0);
        // base_height 4, trunk 4 - 1 = 3, then 4 logs from the foliage placer
        assertEquals(7, grow(base, 0.5F));
        // octagon, octagon, square, plus around the log, then one on top: 20 + 20 + 8 + 4 + 1
        assertEquals(53, count(base, AEBlocks.HEVEA_LEAVES.get()));
    }

    @Test
    void oneSaplingInFiveGrowsBigTree() {
        BlockPos base = new BlockPos(20, 64, 0);
        // base_height 6, trunk 6 - 1 = 5, then 5 logs; the extra layer is a 13-block diamond
        assertEquals(10, grow(base, 0.19F));
        assertEquals(20 + 20 + 12 + 8 + 4 + 1, count(base, AEBlocks.HEVEA_LEAVES.get()));
    }
}
