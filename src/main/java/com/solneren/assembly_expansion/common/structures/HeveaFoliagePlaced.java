/*
 * Places foliage for the hevea tree as fixed stacked layers around the attachment point handed
 * over by the trunk placer, with treeType selecting between a small and a big layout. Before the
 * leaves it writes a column of blocks from the configuration's provider upward from that point,
 * four high for small and five for big. Layers are then built from four shape helpers, octagon,
 * square, diamond and cross, and capped by one block directly above the centre. The codec adds a
 * "tree_type" integer to the base placer fields, and the reported foliage height matches the
 * number of layers for each type.
 */
package com.solneren.assembly_expansion.common.structures;

import com.solneren.assembly_expansion.core.registry.AEPlacers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;

public class HeveaFoliagePlaced extends FoliagePlacer {
    /**
     * The base fields from m_68573_ come first and "tree_type" is appended, so the constructor
     * receives radius, offset and treeType in that order.
     */
    public static final Codec<HeveaFoliagePlaced> CODEC = RecordCodecBuilder.create(instance ->
            m_68573_(instance)
                    .and(Codec.INT.fieldOf("tree_type").forGetter(placer -> placer.treeType))
                    .apply(instance, HeveaFoliagePlaced::new));

    private final int treeType; // 0 = small, anything else = big

    public HeveaFoliagePlaced(IntProvider radius, IntProvider offset, int treeType) {
        super(radius, offset);
        this.treeType = treeType;
    }

    @Override
    protected FoliagePlacerType<?> m_5897_() {
        return AEPlacers.HEVEA_FOLIAGE_PLACER.get();
    }

    @Override
    public int m_214116_(RandomSource random, int height, TreeConfiguration config) {
        // Ignores height and config: small gives 5, matching layers 0 to 4, and big gives 6,
        // matching layers 0 to 5.
        return treeType == 0 ? 5 : 6;
    }

    @Override
    protected void m_213633_(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
                             TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment attachment,
                             int foliageHeight, int radius, int offset) {
        BlockPos center = attachment.m_161451_();

        // The column height equals the top layer's offset, so the column reaches up to just under
        // the single top block.
        int trunkHeight = (treeType == 0) ? 4 : 5;
        for (int y = 0; y < trunkHeight; y++) {
            BlockPos trunkPos = center.m_6630_(y);
            setter.m_271838_(trunkPos, config.f_68185_.m_213972_(random, trunkPos));
        }

        if (treeType == 0) {
            // Small layout bottom to top: octagon, octagon, 3x3 square, plus-shaped cross, then
            // one block at offset 4.
            placeOctagon5x5(level, setter, random, config, center, 0);
            placeOctagon5x5(level, setter, random, config, center, 1);
            placeSquare3x3(level, setter, random, config, center, 2);
            placeCross3x3(level, setter, random, config, center, 3);
            FoliagePlacer.m_272253_(level, setter, random, config, center.m_6630_(4));
        } else {
            // Big layout adds a diamond layer, giving octagon, octagon, diamond, square, cross,
            // then one block at offset 5.
            placeOctagon5x5(level, setter, random, config, center, 0);
            placeOctagon5x5(level, setter, random, config, center, 1);
            placeDiamond5x5(level, setter, random, config, center, 2);
            placeSquare3x3(level, setter, random, config, center, 3);
            placeCross3x3(level, setter, random, config, center, 4);
            FoliagePlacer.m_272253_(level, setter, random, config, center.m_6630_(5));
        }
    }

    private void placeOctagon5x5(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
                                 TreeConfiguration config, BlockPos center, int yOffset) {
        // One mutable position is reused for every cell of the layer and reset relative to center
        // before each placement call.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // skip the corners
                if (Math.abs(x) == 2 && Math.abs(z) == 2) continue;
                mutablePos.m_122154_(center, x, yOffset, z);
                FoliagePlacer.m_272253_(level, setter, random, config, mutablePos);
            }
        }
    }

    private void placeSquare3x3(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
                                TreeConfiguration config, BlockPos center, int yOffset) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                mutablePos.m_122154_(center, x, yOffset, z);
                FoliagePlacer.m_272253_(level, setter, random, config, mutablePos);
            }
        }
    }

    private void placeDiamond5x5(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
                                 TreeConfiguration config, BlockPos center, int yOffset) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // Keeps cells within Manhattan distance 2 of the centre, 13 cells, for example
                // (1,1) is kept and (2,1) is not.
                if (Math.abs(x) + Math.abs(z) <= 2) {
                    mutablePos.m_122154_(center, x, yOffset, z);
                    FoliagePlacer.m_272253_(level, setter, random, config, mutablePos);
                }
            }
        }
    }

    private void placeCross3x3(LevelSimulatedReader level, FoliageSetter setter, RandomSource random,
                               TreeConfiguration config, BlockPos center, int yOffset) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // Skipping the four diagonal cells leaves 5 cells in a plus shape.
                if (Math.abs(x) == 1 && Math.abs(z) == 1) continue;
                mutablePos.m_122154_(center, x, yOffset, z);
                FoliagePlacer.m_272253_(level, setter, random, config, mutablePos);
            }
        }
    }

    @Override
    protected boolean m_214203_(RandomSource random, int localX, int localY, int localZ,
                                int radius, boolean doubleTrunk) {
        // Reports false for every position; the shape helpers in this class do not consult it.
        return false;
    }
}
