// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class SignItem extends BlockItem {
    private final Block wallBlock;

    public SignItem(Item.Properties properties, Block standingBlock, Block wallBlock) {
        super(standingBlock, properties);
        this.wallBlock = wallBlock;
        BY_BLOCK.put(wallBlock, this);
    }
}
