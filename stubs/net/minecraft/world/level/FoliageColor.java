// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

public class FoliageColor {
    // getDefaultColor: a plain leaf green (only pixels use it)
    public static int m_46113_() {
        return 0x48B518;
    }
}
