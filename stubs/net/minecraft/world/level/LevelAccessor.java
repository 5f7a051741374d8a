// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, LevelSimulatedReader {
    // setBlock, flags as in Level.m_7731_
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    // blockUpdated: tells the six neighbours that the block at pos changed
    void m_6289_(BlockPos pos, Block block);
}
