// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    BLOCKS,
    PLAYERS
}
