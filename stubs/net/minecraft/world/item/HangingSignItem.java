// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends BlockItem {
    private final Block wallBlock;

    public HangingSignItem(Block hangingBlock, Block wallBlock, Item.Properties properties) {
        super(hangingBlock, properties);
        this.wallBlock = wallBlock;
        BY_BLOCK.put(wallBlock, this);
    }
}
