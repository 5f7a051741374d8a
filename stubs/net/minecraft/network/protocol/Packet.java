// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
