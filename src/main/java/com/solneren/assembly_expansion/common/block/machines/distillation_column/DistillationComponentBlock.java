/*
 * Declares the block used for both kinds of column piece, section and top. Each placed copy
 * creates a DistillationComponentBlockEntity and draws as a model. Only the type field tells the
 * two kinds apart.
 */
package com.solneren.assembly_expansion.common.block.machines.distillation_column;

import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationComponentBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * A section or the top of a distillation column. Its block entity only forwards fluid access to
 * the base below.
 */
public class DistillationComponentBlock extends BaseEntityBlock {
    /**
     * This is fixed per registered block rather than kept in the block state, so code that must
     * tell a section from a top reads this field.
     */
    public final DistillationComponentBlockType type;

    public DistillationComponentBlock(DistillationComponentBlockType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every kind gets the same entity type, whatever the value of type.
        return new DistillationComponentBlockEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // Without this override BaseEntityBlock would draw nothing.
        return RenderShape.MODEL;
    }
}
