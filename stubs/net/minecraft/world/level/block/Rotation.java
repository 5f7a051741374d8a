// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90
}
