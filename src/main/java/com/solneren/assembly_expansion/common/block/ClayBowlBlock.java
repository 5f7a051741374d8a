/*
 * A low bowl block that stores items in its block entity. Right-clicking with an item inserts one
 * of it, and right-clicking with an empty hand takes items back out. The contents travel in
 * BlockEntityTag on the item dropped when the bowl is broken. It needs a top face below that
 * passes the m_60783_ check, and it turns to air when a change below removes that support.
 * Contents change and the ticker runs only where f_46443_ is false.
 */
package com.solneren.assembly_expansion.common.block;

import com.solneren.assembly_expansion.common.blockEntity.ClayBowlBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.items.ItemHandlerHelper;

public class ClayBowlBlock extends BaseEntityBlock {
    /**
     * In pixels the shape is 12 by 4 by 12, inset 2 on each side and resting on the floor.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(
            2.0, 0.0, 2.0,
            14.0, 4.0, 14.0
    );

    public ClayBowlBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ClayBowlBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Only the side where f_46443_ is false changes contents; the other side falls through to
        // the final return.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof ClayBowlBlockEntity bowlEntity) {
            ItemStack heldItem = player.m_21120_(hand);

            if (!heldItem.m_41619_()) {
                // A separate one-count stack is offered to slot 0. heldItem is only reduced below,
                // once the insert has taken that item fully.
                ItemStack toInsert = heldItem.m_255036_(1);

                ItemStack remainder = bowlEntity.getItemHandler().insertItem(0, toInsert, false);

                // A non-empty remainder means slot 0 did not accept the item, so nothing changes
                // and the call falls through.
                if (remainder.m_41619_()) {
                    // When the player's f_35937_ flag is set, the held stack keeps its count.
                    if (!player.m_150110_().f_35937_) {
                        heldItem.m_41774_(1);
                    }
                    // The entity is marked changed, and a block update with flag 3 notifies
                    // neighbours and sends the change to clients so they redraw the contents.
                    bowlEntity.m_6596_();
                    level.m_7260_(pos, state, state, 3);
                    return InteractionResult.SUCCESS;
                }
            } else {
                // With an empty hand, whatever extractItems returns goes to the player. If it
                // returns nothing, the click is not consumed.
                ItemStack extracted = bowlEntity.extractItems();
                if (!extracted.m_41619_()) {
                    ItemHandlerHelper.giveItemToPlayer(player, extracted);
                    bowlEntity.m_6596_();
                    level.m_7260_(pos, state, state, 3);
                    return InteractionResult.SUCCESS;
                }
            }
        }

        // Reached on the side where f_46443_ is true, or when nothing was inserted or extracted.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6240_(Level level, Player player, BlockPos pos,
                        BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // super is never called here, so the stat award and the 0.005 exhaustion are done
        // directly.
        player.m_36246_(Stats.f_12949_.m_12902_(this));
        player.m_36399_(0.005F);

        // No item drops when player.m_7500_() is true.
        if (!level.f_46443_ && blockEntity instanceof ClayBowlBlockEntity bowl && !player.m_7500_()) {
            ItemStack drop = new ItemStack(this);
            CompoundTag tag = new CompoundTag();
            bowl.saveToItem(tag);
            // An empty save tag leaves the drop with no tag at all, so a bowl that held nothing
            // drops as a plain item.
            if (!tag.m_128456_()) {
                CompoundTag stackTag = new CompoundTag();
                stackTag.m_128365_("BlockEntityTag", tag);
                drop.m_41751_(stackTag);
            }
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), drop);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The base removal runs only when the block itself changes. A change to another state of
        // this same block keeps the entity and its items.
        if (!state.m_60713_(newState.m_60734_())) {
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos groundPos = pos.m_7495_();
        // Placement needs the block below to pass m_60783_ on its top face.
        return level.m_8055_(groundPos).m_60783_(level, groundPos, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // Only a change below re-checks support; a failing check returns air, which removes the
        // bowl.
        if (direction == Direction.DOWN && !state.m_60710_(level, currentPos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level,
                                                                  BlockState state,
                                                                  BlockEntityType<T> type) {
        // The ticker is supplied only when f_46443_ is false.
        return !level.f_46443_ ?
                m_152132_(type,
                        AEBlockEntities.CLAY_BOWL_BE.get(),
                        (tickLevel, tickPos, tickState, tickEntity) ->
                                ClayBowlBlockEntity.serverTick(tickLevel, tickPos, tickState,
                                        tickEntity)) :
                null;
    }
}
