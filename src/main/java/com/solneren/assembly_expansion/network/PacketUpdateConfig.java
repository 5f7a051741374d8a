/*
 * Carries a block position, a config type and a clicked side from client to server, where it moves
 * one side of a configurable machine on to its next mode. The byte-buffer constructor reads the
 * fields in the order toBytes writes them, so the two must change together. On the server, handle
 * checks the sender, the position and the distance. It then turns the clicked side into a side
 * relative to the machine's facing, using GuiConfigHelper. It sets the new mode on both the open
 * menu and the machine, then tells the adjacent cables and other neighbours.
 */
package com.solneren.assembly_expansion.network;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.IConfigurableDevice;
import com.solneren.assembly_expansion.api.ISideConfigMenu;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.common.block.transportation.CableBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.network.NetworkEvent;

public class PacketUpdateConfig {
    private final BlockPos pos;
    private final ConfigMode.ConfigType type;
    private final Direction side;

    public PacketUpdateConfig(BlockPos pos, ConfigMode.ConfigType type, Direction side) {
        this.pos = pos;
        this.type = type;
        this.side = side;
    }

    /**
     * Reads the position, then the type enum, then the side enum. This must mirror the write order
     * in toBytes, or the fields after a mismatch decode wrongly.
     */
    public PacketUpdateConfig(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.type = buf.m_130066_(ConfigMode.ConfigType.class);
        this.side = buf.m_130066_(Direction.class);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(this.pos);
        buf.m_130068_(this.type);
        buf.m_130068_(this.side);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The lambda runs later through enqueueWork, on the game's main thread rather than the
        // network thread, so all world access happens there.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            Level level = player.m_9236_();
            if (!level.m_46749_(pos)) return;
            // Only a player within reach of the machine, as its menu requires, may configure it.
            if (player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) > 64.0D) return;
            BlockEntity be = level.m_7702_(pos);
            if (be == null) return;

            if (be instanceof IConfigurableDevice machine) {
                // The machine stores its modes by side relative to its own front, so the world
                // side that was clicked is first translated using the block's facing property.
                Direction facing = be.m_58900_().m_61143_(BlockStateProperties.f_61374_);
                Direction relativeSide = GuiConfigHelper.getRelativeSide(facing, side);
                int sideId = relativeSide.m_122411_();

                // Cycle through the three side modes
                int currentMode = machine.getDeviceSideMode(sideId);
                // Wraps after 2: mode 0 goes to 1, 1 goes to 2, and 2 goes back to 0. A stored
                // value above 2 also wraps, for example 5 becomes (5+1)%3 = 0.
                int nextMode = (currentMode + 1) % 3;

                AbstractContainerMenu menu = player.f_36096_;
                // The menu is updated only when it supports side configuration, so it holds the
                // same mode as the machine; the machine is set in every case.
                if (menu instanceof ISideConfigMenu configMenu) {
                    configMenu.setSideMode(sideId, nextMode);
                }

                // Stores the mode, then calls refreshCaps so the exposed capabilities follow it.
                // It then marks the block entity changed and sends a block update with flag 2 so
                // clients see the change.
                machine.setDeviceSideMode(sideId, nextMode);
                machine.refreshCaps();
                be.m_6596_();
                level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 2);

                // All six neighbours react. Cables recompute their state against this machine,
                // because their connection can depend on the new mode. Any other block gets a
                // neighbour-changed notice from this one.
                for (Direction dir : Direction.values()) {
                    BlockPos neighborPos = pos.m_121945_(dir);
                    BlockState neighborState = level.m_8055_(neighborPos);
                    if (neighborState.m_60734_() instanceof CableBlock) {
                        BlockState updatedState = neighborState.m_60728_(
                            dir.m_122424_(), be.m_58900_(), level, neighborPos, pos
                        );

                        // The block is written only when the computed state differs, which avoids
                        // a needless set. The cable's own neighbours are notified either way.
                        if (updatedState != neighborState) {
                            level.m_7731_(neighborPos, updatedState, 3);
                        }
                        level.m_6289_(neighborPos, neighborState.m_60734_());
                    } else {
                        level.m_46586_(neighborPos, be.m_58900_().m_60734_(), pos);
                    }
                }
            }
        });
        // The packet is marked handled straight away; the queued work may not have run yet when
        // this returns.
        ctx.setPacketHandled(true);
        return true;
    }
}
