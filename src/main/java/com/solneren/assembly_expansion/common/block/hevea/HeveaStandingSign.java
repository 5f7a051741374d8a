/*
 * A standing sign for a given wood type. Its block entity comes from HEVEA_SIGN_BE, which the wall
 * sign shares, and it burns with fixed fire values.
 */
package com.solneren.assembly_expansion.common.block.hevea;

import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

public class HeveaStandingSign extends StandingSignBlock {

    public HeveaStandingSign(BlockBehaviour.Properties pProperties, WoodType pWoodType) {
        super(pProperties, pWoodType);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Creates the entity through the HEVEA_SIGN_BE type's m_155264_ with the given position
        // and state, not through the parent's entity type.
        return AEBlockEntities.HEVEA_SIGN_BE.get().m_155264_(pPos, pState);
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Fire spreads at 5 and catches at 20 regardless of state, position or face; the three
        // flammability overrides keep it burnable.
        return 5;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 20;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }
}
