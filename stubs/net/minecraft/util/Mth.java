// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.util;

public class Mth {
    // clamp
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    // floor
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }
}
