// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

// Fired on the mod bus; handlers add colour functions to the client's BlockColors / ItemColors.
public abstract class RegisterColorHandlersEvent extends Event {
    /**
     * Both events fetch their colour table from the running client; in Forge it is passed in, and
     * the item event can also return the block colours.
     */
    public static class Block extends RegisterColorHandlersEvent {
        private final BlockColors blockColors;

        public Block() {
            this.blockColors = Minecraft.m_91087_().getBlockColors();
        }

        public BlockColors getBlockColors() {
            return blockColors;
        }

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            blockColors.m_92589_(color, blocks);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors;

        public Item() {
            this.itemColors = Minecraft.m_91087_().getItemColors();
        }

        public ItemColors getItemColors() {
            return itemColors;
        }

        public void register(ItemColor color, ItemLike... items) {
            itemColors.m_92689_(color, items);
        }
    }
}
