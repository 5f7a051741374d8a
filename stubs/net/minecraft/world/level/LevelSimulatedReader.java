// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

// The read access a tree placer gets.
public interface LevelSimulatedReader {
    // isStateAtPosition
    boolean m_7433_(BlockPos pos, Predicate<BlockState> test);
}
