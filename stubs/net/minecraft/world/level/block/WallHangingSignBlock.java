// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;

public class WallHangingSignBlock extends SignBlock {
    public WallHangingSignBlock(BlockBehaviour.Properties properties, WoodType type) {
        super(properties, type);
    }
}
