// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.network;

/** The link a block entity data packet arrives on (no state in the stand-in). */
public class Connection {
}
