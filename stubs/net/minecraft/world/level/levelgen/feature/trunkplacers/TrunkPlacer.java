// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import java.util.List;
import java.util.function.BiConsumer;

import com.google.gson.JsonSyntaxException;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraftforge.registries.RegistryHost;

/** Places the logs of a tree and says where the foliage goes. */
public abstract class TrunkPlacer {
    /** Reads {"type": id of a registered TrunkPlacerType, ...fields of that placer}. */
    public static final Codec<TrunkPlacer> CODEC = json -> {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected a trunk placer object, was " + json);
        ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json.getAsJsonObject(), "type"));
        TrunkPlacerType<?> type = RegistryHost.get(Registries.f_256963_).getValue(id);
        if (type == null) throw new JsonSyntaxException("Unknown trunk placer type " + id);
        return type.codec().parse(json);
    };

    protected final int baseHeight;
    protected final int heightRandA;
    protected final int heightRandB;

    public TrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        this.baseHeight = baseHeight;
        this.heightRandA = heightRandA;
        this.heightRandB = heightRandB;
    }

    // trunkPlacerParts: "base_height" (0..32), "height_rand_a" and "height_rand_b" (0..24)
    protected static <P extends TrunkPlacer> Products.P3<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer> m_70305_(
            RecordCodecBuilder.Instance<P> instance) {
        return instance.group(
                Codec.intRange(0, 32).fieldOf("base_height").forGetter(p -> p.baseHeight),
                Codec.intRange(0, 24).fieldOf("height_rand_a").forGetter(p -> p.heightRandA),
                Codec.intRange(0, 24).fieldOf("height_rand_b").forGetter(p -> p.heightRandB));
    }

    // type
    protected abstract TrunkPlacerType<?> m_7362_();

    // placeTrunk
    public abstract List<FoliagePlacer.FoliageAttachment> m_213934_(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> setter,
                                                                    RandomSource random, int freeTreeHeight, BlockPos pos,
                                                                    TreeConfiguration config);

    // base + 0..a + 0..b
    public int getTreeHeight(RandomSource random) {
        return baseHeight + random.m_188503_(heightRandA + 1) + random.m_188503_(heightRandB + 1);
    }

    // setDirtAt: puts the dirt provider's block below the tree, if the configuration has one
    protected static void m_226169_(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> setter, RandomSource random,
                                    BlockPos pos, TreeConfiguration config) {
        // This stub sets the dirt provider's block whenever a provider is present; Minecraft
        // places it only when the configuration forces dirt or the block at that position is not
        // already dirt.
        if (config.dirtProvider != null) setter.accept(pos, config.dirtProvider.m_213972_(random, pos));
    }

    // placeLog: a log from the trunk provider where a tree may grow
    protected boolean m_226187_(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> setter, RandomSource random,
                                BlockPos pos, TreeConfiguration config) {
        if (!TreeFeature.validTreePos(level, pos)) return false;
        setter.accept(pos, config.f_68185_.m_213972_(random, pos));
        return true;
    }
}
