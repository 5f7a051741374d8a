// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

// The server side of a level: new ServerLevel().
public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }
}
