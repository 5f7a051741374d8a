/*
 * Defines the bottom block of the distillation column, which carries one boolean state property
 * that starts false, creates a DistillationColumnBlockEntity for its position and draws as an
 * ordinary model. A click on the server hands the player that entity's menu through
 * NetworkHooks.openScreen. The ticker wires the entity's static tick into the level. The default
 * state set in the constructor can name IS_STRUCTURE_VALID only because m_7926_ adds it to this
 * block's state definition; setting an unknown property would throw.
 */
package com.solneren.assembly_expansion.common.block.machines.distillation_column;

import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationColumnBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

/**
 * Bottom block of the distillation column. Its block entity checks the column above and writes
 * the result into IS_STRUCTURE_VALID.
 */
public class DistillationColumnBaseBlock extends BaseEntityBlock {
    /**
     * The value lives in the block state itself, so every placed base has one, and it stays false
     * until the block entity's check writes a result.
     */
    public static final BooleanProperty IS_STRUCTURE_VALID = BooleanProperty.m_61465_("structure_valid");

    public DistillationColumnBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(IS_STRUCTURE_VALID, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(IS_STRUCTURE_VALID);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // There are three guards. The screen opens only off the client side, only for a
        // ServerPlayer (openScreen takes one), and only when the entity at pos really is a column
        // entity. A missing or foreign entity does nothing.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof DistillationColumnBlockEntity be) {
            // The buffer holds only the position, which the client menu reads back.
            NetworkHooks.openScreen(serverPlayer, be, pos);
        }
        // The result depends only on the side, not on whether a screen was actually opened.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // There is one entity per base block, and it keeps pos so it can examine the blocks
        // stacked above it.
        return new DistillationColumnBlockEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // Needed because BaseEntityBlock's default shape is invisible; MODEL draws the block's
        // JSON model.
        return RenderShape.MODEL;
    }

    /**
     * m_152132_ hands back the lambda only when type equals the registered column entity type, and
     * null otherwise. A different entity type at this block therefore never runs the column tick.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Server only; the block entity's tick also returns at once on the client.
        return level.m_5776_() ? null : m_152132_(type, AEBlockEntities.DISTILLATION_COLUMN_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) ->
                        DistillationColumnBlockEntity.tick(tickLevel, tickPos, tickState, tickEntity));
    }
}
