// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    // setChanged: marks the entity dirty; nothing is saved to disk here
    protected static void m_155232_(Level level, BlockPos pos, BlockState state) {
    }

    // getType
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    // getLevel
    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    // getBlockPos
    public BlockPos m_58899_() {
        return f_58858_;
    }

    // getBlockState
    public BlockState m_58900_() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    // setChanged
    public void m_6596_() {
        if (f_58857_ != null) m_155232_(f_58857_, f_58858_, blockState);
    }

    public boolean isRemoved() {
        return removed;
    }

    // Called by the level when the entity leaves it; the capabilities go with it.
    public void setRemoved() {
        this.removed = true;
        invalidateCaps();
    }

    // load
    public void m_142466_(CompoundTag tag) {
    }

    // saveAdditional
    protected void m_183515_(CompoundTag tag) {
    }

    // saveWithoutMetadata
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    // getUpdateTag: what the client gets when the chunk is sent
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    // getUpdatePacket: null means no packet on block updates
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    // Forge: handleUpdateTag
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    // Forge: onDataPacket
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) m_142466_(tag);
    }

    // Forge: getRenderBoundingBox
    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_);
    }

    // Forge: getCapability; nothing unless a subclass offers it
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    // Forge: invalidateCaps
    public void invalidateCaps() {
    }
}
