// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.material;

// Map colours only colour pixels; a machine block names one.
public class MapColor {
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);

    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}
