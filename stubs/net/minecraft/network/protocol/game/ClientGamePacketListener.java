// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
