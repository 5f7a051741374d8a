// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

// There are no biomes here: every position gets the same foliage colour.
public class BiomeColors {
    public static final int FOLIAGE = 0x77AB2F;

    public static int m_108804_(BlockAndTintGetter level, BlockPos pos) { // getAverageFoliageColor
        return FOLIAGE;
    }
}
