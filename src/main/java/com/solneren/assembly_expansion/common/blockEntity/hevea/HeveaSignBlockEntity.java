/*
 * Hevea sign entity registered under HEVEA_SIGN_BE that marks itself changed after every load and
 * syncs through a packet built from this entity.
 */
package com.solneren.assembly_expansion.common.blockEntity.hevea;

import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HeveaSignBlockEntity extends SignBlockEntity {
    public HeveaSignBlockEntity(BlockPos pos, BlockState state) {
        super(AEBlockEntities.HEVEA_SIGN_BE.get(), pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        // Returns the same type that was passed to the super constructor.
        return AEBlockEntities.HEVEA_SIGN_BE.get();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // m_6596_ runs after the base load, so each load marks the entity as changed.
        super.m_142466_(tag);
        this.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }
}
