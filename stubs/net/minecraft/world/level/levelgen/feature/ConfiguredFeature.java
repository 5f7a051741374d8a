// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * A feature with its configuration, as read from data/<ns>/worldgen/configured_feature/<id>.json:
 * {"type": "minecraft:tree", "config": {...}}. The host registers each one under its id in
 * RegistryHost.get(Registries.f_256911_).
 */
public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    public static final Codec<ConfiguredFeature<?, ?>> CODEC = ConfiguredFeature::read;

    private static ConfiguredFeature<?, ?> read(JsonElement json) {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected a configured feature object, was " + json);
        JsonObject obj = json.getAsJsonObject();
        ResourceLocation type = new ResourceLocation(GsonHelper.m_13906_(obj, "type"));
        Feature<?> feature = Feature.byId(type);
        if (feature == null) throw new JsonSyntaxException("Unsupported feature type " + type);
        return of(feature, obj.get("config"));
    }

    private static <C extends FeatureConfiguration> ConfiguredFeature<C, Feature<C>> of(Feature<C> feature, JsonElement config) {
        if (config == null) throw new JsonSyntaxException("Missing config");
        return new ConfiguredFeature<>(feature, feature.configCodec().parse(config));
    }

    // place
    public boolean place(Level level, RandomSource random, BlockPos origin) {
        // Minecraft's place also takes the chunk generator and fails when the origin cannot be
        // written. Here the feature gets only the level and origin.
        return feature.place(config, level, random, origin);
    }
}
