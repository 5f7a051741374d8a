// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.foliageplacers;

import com.google.gson.JsonSyntaxException;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraftforge.registries.RegistryHost;

/** Places the leaves of a tree around the attachments its trunk placer returned. */
public abstract class FoliagePlacer {
    /** Reads {"type": id of a registered FoliagePlacerType, ...fields of that placer}. */
    public static final Codec<FoliagePlacer> CODEC = json -> {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected a foliage placer object, was " + json);
        ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json.getAsJsonObject(), "type"));
        FoliagePlacerType<?> type = RegistryHost.get(Registries.f_256905_).getValue(id);
        if (type == null) throw new JsonSyntaxException("Unknown foliage placer type " + id);
        return type.codec().parse(json);
    };

    protected final IntProvider radius;
    protected final IntProvider offset;

    public FoliagePlacer(IntProvider radius, IntProvider offset) {
        this.radius = radius;
        this.offset = offset;
    }

    // foliagePlacerParts: the "radius" and "offset" fields (each 0..16) every placer has
    protected static <P extends FoliagePlacer> Products.P2<RecordCodecBuilder.Mu<P>, IntProvider, IntProvider> m_68573_(
            RecordCodecBuilder.Instance<P> instance) {
        return instance.group(
                IntProvider.m_146545_(0, 16).fieldOf("radius").forGetter(p -> p.radius),
                IntProvider.m_146545_(0, 16).fieldOf("offset").forGetter(p -> p.offset));
    }

    // tryPlaceLeaf: sets a leaf from the foliage provider where a tree may grow
    protected static boolean m_272253_(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
                                       TreeConfiguration config, BlockPos pos) {
        if (!TreeFeature.validTreePos(level, pos)) return false;
        // Minecraft also sets a waterlogged leaf state when a water source is at pos. This stub
        // sets the provider's state unchanged.
        setter.m_271838_(pos, config.foliageProvider.m_213972_(random, pos));
        return true;
    }

    // type
    protected abstract FoliagePlacerType<?> m_5897_();

    // foliageHeight
    public abstract int m_214116_(RandomSource random, int height, TreeConfiguration config);

    // createFoliage
    protected abstract void m_213633_(LevelSimulatedReader level, FoliageSetter setter, RandomSource random, TreeConfiguration config,
                                      int maxFreeTreeHeight, FoliageAttachment attachment, int foliageHeight, int radius, int offset);

    // shouldSkipLocation
    protected abstract boolean m_214203_(RandomSource random, int localX, int localY, int localZ, int radius, boolean doubleTrunk);

    /** Places the foliage of one attachment, with radius and offset drawn from their providers. */
    public void createFoliage(LevelSimulatedReader level, FoliageSetter setter, RandomSource random, TreeConfiguration config,
                              int maxFreeTreeHeight, FoliageAttachment attachment, int foliageHeight) {
        // Minecraft draws the radius once per tree for all attachments, and each placer adds the
        // attachment's radius offset itself. Here a radius is drawn per attachment, with the
        // offset already added.
        int r = radius.m_214085_(random) + attachment.radiusOffset();
        m_213633_(level, setter, random, config, maxFreeTreeHeight, attachment, foliageHeight, r, offset.m_214085_(random));
    }

    public interface FoliageSetter {
        // set
        void m_271838_(BlockPos pos, BlockState state);
    }

    public static final class FoliageAttachment {
        private final BlockPos pos;
        private final int radiusOffset;
        private final boolean doubleTrunk;

        public FoliageAttachment(BlockPos pos, int radiusOffset, boolean doubleTrunk) {
            this.pos = pos;
            this.radiusOffset = radiusOffset;
            this.doubleTrunk = doubleTrunk;
        }

        // pos
        public BlockPos m_161451_() {
            return pos;
        }

        public int radiusOffset() {
            return radiusOffset;
        }

        public boolean doubleTrunk() {
            return doubleTrunk;
        }
    }
}
