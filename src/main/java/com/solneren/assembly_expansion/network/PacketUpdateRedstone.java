/*
 * Sends a block position to the server, where handle moves the machine at that position on to its
 * next redstone mode. Only block entities that implement the nested IRedstoneConfigurable take
 * part; any other block entity is ignored. The distance check, the mode change, the changed mark
 * and the block update all run inside enqueueWork on the main thread.
 */
package com.solneren.assembly_expansion.network;

import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PacketUpdateRedstone {
    private final BlockPos pos;

    public PacketUpdateRedstone(BlockPos pos) {
        this.pos = pos;
    }

    /**
     * Reads only the position, matching the single write in toBytes.
     */
    public PacketUpdateRedstone(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                Level level = player.m_9236_();
                // Only a player within reach of the machine, as its menu requires, may switch it.
                if (level.m_46749_(pos) && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D) {
                    BlockEntity be = level.m_7702_(pos);
                    if (be instanceof IRedstoneConfigurable machine) {
                        // The order of the cycle comes from RedstoneMode.next(), so it is defined
                        // by that enum and not here.
                        machine.setRedstoneMode(machine.getRedstoneMode().next());
                        be.m_6596_();
                        // Flag 3 here, unlike flag 2 in the side-config packet, also notifies
                        // neighbours, so nearby blocks react to the new mode.
                        level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
                    }
                }
            }
        });
        return true;
    }

    /**
     * The packet reads the current mode and then writes the next one, so both methods must refer
     * to the same stored value.
     */
    public interface IRedstoneConfigurable {
        RedstoneMode getRedstoneMode();
        void setRedstoneMode(RedstoneMode mode);
    }
}
