// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** A dispenser as seen by its dispense behaviour. */
public interface BlockSource {
    // x, y, z of the block centre
    double m_7096_();

    double m_7098_();

    double m_7094_();

    // getPos
    BlockPos m_7961_();

    // getBlockState
    BlockState m_6414_();

    // getLevel
    ServerLevel m_7727_();
}
