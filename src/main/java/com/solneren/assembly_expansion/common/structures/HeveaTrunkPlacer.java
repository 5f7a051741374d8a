/*
 * Builds the hevea trunk as a single straight column whose height varies a little around the free
 * tree height, and returns one foliage attachment just past its top for the foliage placer to
 * build around. The codec carries only the base trunk placer height fields, so no extra JSON
 * fields exist.
 */
package com.solneren.assembly_expansion.common.structures;

import com.solneren.assembly_expansion.core.registry.AEPlacers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

public class HeveaTrunkPlacer extends TrunkPlacer {
    public static final Codec<HeveaTrunkPlacer> CODEC = RecordCodecBuilder.create(instance -> {
        return m_70305_(instance)
                .apply(instance, HeveaTrunkPlacer::new);
    });

    public HeveaTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        super(baseHeight, heightRandA, heightRandB);
    }

    @Override
    protected TrunkPlacerType<?> m_7362_() {
        return AEPlacers.HEVEA_TRUNK_PLACER.get();
    }

    @Override
    public List<FoliagePlacer.FoliageAttachment> m_213934_(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> setter,
                                             RandomSource random, int freeTreeHeight, BlockPos pos,
                                             TreeConfiguration config) {
        // Before the column, the base helper is run on the position obtained from pos.m_7495_().
        m_226169_(level, setter, random, pos.m_7495_(), config);

        // Shifts the height by a draw from m_188503_(3) minus one; with a draw between 0 and 2 and
        // freeTreeHeight 6 the height is 5, 6 or 7.
        int finalTrunkHeight = freeTreeHeight + random.m_188503_(3) - 1;
        // Clamps short trunks, for example freeTreeHeight 1 with a draw of 0 gives 0, which
        // becomes 2.
        if (finalTrunkHeight < 2) {
            finalTrunkHeight = 2;
        }

        for(int y = 0; y < finalTrunkHeight; ++y) {
            BlockPos trunkPos = pos.m_6630_(y);
            this.m_226187_(level, setter, random, trunkPos, config);
        }

        List<FoliagePlacer.FoliageAttachment> attachments = new ArrayList<>();
        // The single attachment sits at offset finalTrunkHeight, the position after the last log,
        // with a radius offset of 0 and no double trunk.
        attachments.add(new FoliagePlacer.FoliageAttachment(pos.m_6630_(finalTrunkHeight), 0, false));
        return attachments;
    }
}
