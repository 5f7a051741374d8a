/*
 * Hevea hanging sign entity that reports HEVEA_HANGING_SIGN_BE as its type and syncs through a
 * packet whose update tag holds its full save data.
 */
package com.solneren.assembly_expansion.common.blockEntity.hevea;

import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HangingSignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HeveaHangingSignBlockEntity extends HangingSignBlockEntity {
    public HeveaHangingSignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return AEBlockEntities.HEVEA_HANGING_SIGN_BE.get();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        // Starts from a fresh tag filled by m_183515_, so an update carries the same data as a
        // save.
        CompoundTag nbt = new CompoundTag();
        m_183515_(nbt);
        return nbt;
    }
}
