// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;

/**
 * The "config" of a minecraft:tree feature: trunk_provider, trunk_placer, foliage_provider,
 * foliage_placer, and optional dirt_provider and force_dirt. Other keys (minimum_size,
 * decorators, ...) are read by nothing here.
 */
public class TreeConfiguration implements FeatureConfiguration {
    public static final Codec<TreeConfiguration> CODEC = json -> {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected a tree configuration object, was " + json);
        JsonObject obj = json.getAsJsonObject();
        // A missing dirt_provider key decodes to null in this stub, unlike Minecraft, whose tree
        // codec requires the key, so dirtProvider can be null here and never is in the game.
        return new TreeConfiguration(
                BlockStateProvider.CODEC.fieldOf("trunk_provider").decode(obj),
                TrunkPlacer.CODEC.fieldOf("trunk_placer").decode(obj),
                BlockStateProvider.CODEC.fieldOf("foliage_provider").decode(obj),
                FoliagePlacer.CODEC.fieldOf("foliage_placer").decode(obj),
                BlockStateProvider.CODEC.optionalFieldOf("dirt_provider", null).decode(obj),
                Codec.BOOL.optionalFieldOf("force_dirt", false).decode(obj));
    };

    public final BlockStateProvider f_68185_; // trunkProvider
    public final TrunkPlacer trunkPlacer;
    public final BlockStateProvider foliageProvider;
    public final FoliagePlacer foliagePlacer;
    @Nullable
    public final BlockStateProvider dirtProvider;
    public final boolean forceDirt;

    public TreeConfiguration(BlockStateProvider trunkProvider, TrunkPlacer trunkPlacer, BlockStateProvider foliageProvider,
                             FoliagePlacer foliagePlacer, @Nullable BlockStateProvider dirtProvider, boolean forceDirt) {
        this.f_68185_ = trunkProvider;
        this.trunkPlacer = trunkPlacer;
        this.foliageProvider = foliageProvider;
        this.foliagePlacer = foliagePlacer;
        this.dirtProvider = dirtProvider;
        this.forceDirt = forceDirt;
    }
}
