// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

// The client's copy of the world; in this stand-in a plain client-side Level.
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
