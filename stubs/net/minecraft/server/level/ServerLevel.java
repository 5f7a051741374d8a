// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// The server side of a level: new ServerLevel(). With a client connected (the launcher connects
// its client level), every block sent to clients (flag 2, sendBlockUpdated) reaches the client's
// copy, with the block entity's update packet if it gives one.
public class ServerLevel extends Level {
    public ClientLevel client; // the client's copy of this level, or null

    public ServerLevel() {
        super(false);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null) return;
        BlockState state = m_8055_(pos); // the block as it is now, whatever the caller passed
        if (client.m_8055_(pos) != state) client.m_7731_(pos, state, 19);
        BlockEntity be = m_7702_(pos);
        BlockEntity copy = client.m_7702_(pos);
        if (be != null && copy != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.onDataPacket(null, packet);
        }
    }
}
