// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// A server player with no network connection: new ServerPlayer(level). Each tick it also
// broadcasts the open menu's changes, as the game does.
public class ServerPlayer extends Player {
    public ServerPlayer(Level level) {
        super(level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
    }
}
