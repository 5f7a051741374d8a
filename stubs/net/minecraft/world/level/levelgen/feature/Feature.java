// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** A kind of world feature; only minecraft:tree is known here. */
public abstract class Feature<FC extends FeatureConfiguration> {
    private static final Map<ResourceLocation, Feature<?>> BY_ID = new HashMap<>();
    public static final TreeFeature TREE = register("tree", new TreeFeature());

    private final Codec<FC> configCodec;

    protected Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    private static <F extends Feature<?>> F register(String name, F feature) {
        BY_ID.put(new ResourceLocation(name), feature);
        return feature;
    }

    public static Feature<?> byId(ResourceLocation id) {
        return BY_ID.get(id);
    }

    public Codec<FC> configCodec() {
        return configCodec;
    }

    /** Places the feature at origin; false when it did not fit. */
    public abstract boolean place(FC config, Level level, RandomSource random, BlockPos origin);
}
