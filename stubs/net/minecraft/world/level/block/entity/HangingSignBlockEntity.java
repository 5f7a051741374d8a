// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

// The vanilla hanging sign type is not modelled; subclasses report theirs through m_58903_.
public class HangingSignBlockEntity extends SignBlockEntity {
    public HangingSignBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }
}
