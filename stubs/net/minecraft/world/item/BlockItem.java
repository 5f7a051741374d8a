// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() { // getBlock
        return block;
    }

    @Override
    public String m_5524_() {
        // This is built from the item key with item. turned into block.; Minecraft returns the
        // block's own key.
        return super.m_5524_().replaceFirst("^item\\.", "block.");
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) { // useOn
        return m_40576_(new BlockPlaceContext(context));
    }

    // Places the block, copies the stack's "BlockEntityTag" into the new block entity and uses
    // up one item unless the player is in instabuild.
    public InteractionResult m_40576_(BlockPlaceContext context) { // place
        if (!context.m_7059_()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_5573_(context);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // There is no entity collision check here, though Minecraft also requires one.
        if (state == null || !state.m_60710_(level, pos) || !level.m_7731_(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60734_() == block) {
            m_40582_(level, player, pos, stack);
        }
        // Minecraft also runs setPlacedBy, plays the place sound and emits a game event; none of
        // these happen here.
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static boolean m_40582_(Level level, @Nullable Player player, BlockPos pos, ItemStack stack) { // updateCustomBlockEntityTag
        CompoundTag stackTag = stack.m_41783_();
        if (stackTag == null || !stackTag.m_128425_("BlockEntityTag", 10)) {
            return false;
        }
        // This stub has no operator-only block entity check, unlike Minecraft.
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) {
            return false;
        }
        CompoundTag old = blockEntity.m_187482_();
        CompoundTag merged = old.m_6426_();
        merge(merged, stackTag.m_128469_("BlockEntityTag"));
        if (merged.equals(old)) {
            return false;
        }
        blockEntity.m_142466_(merged);
        blockEntity.m_6596_();
        return true;
    }

    // Copies every key of source into target; nested compounds are merged key by key.
    private static void merge(CompoundTag target, CompoundTag source) {
        for (String key : source.m_128431_()) {
            Tag value = source.m_128423_(key);
            if (value instanceof CompoundTag compound && target.m_128423_(key) instanceof CompoundTag existing) {
                merge(existing, compound);
            } else {
                target.m_128365_(key, value.m_6426_());
            }
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }
}
