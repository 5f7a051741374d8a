// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA,
    DARK_PURPLE,
    GRAY,
    AQUA,
    RED,
    WHITE
}
