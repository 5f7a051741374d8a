// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import com.mojang.serialization.Codec;

public class TrunkPlacerType<P extends TrunkPlacer> {
    private final Codec<P> codec;

    public TrunkPlacerType(Codec<P> codec) {
        this.codec = codec;
    }

    public Codec<P> codec() {
        return codec;
    }
}
