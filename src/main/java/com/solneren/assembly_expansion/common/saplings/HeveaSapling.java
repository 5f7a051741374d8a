/*
 * Chooses which configured tree feature a hevea sapling grows into, selecting between two resource
 * keys in the assembly_expansion namespace with a weighted random draw.
 */
package com.solneren.assembly_expansion.common.saplings;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class HeveaSapling extends AbstractTreeGrower {
    public static final ResourceKey<ConfiguredFeature<?, ?>> SMALL_TREE = ResourceKey.m_135785_(
            Registries.f_256911_, new ResourceLocation("assembly_expansion", "small_hevea_tree"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> BIG_TREE = ResourceKey.m_135785_(
            Registries.f_256911_, new ResourceLocation("assembly_expansion", "big_hevea_tree"));

    @Nullable
    @Override
    protected ResourceKey<ConfiguredFeature<?, ?>> m_213888_(RandomSource random, boolean hasFlowers) {
        // A draw below 0.2F picks the big tree, otherwise the small one; the hasFlowers flag plays
        // no part in the choice.
        if (random.m_188501_() < 0.2F) return BIG_TREE;
        return SMALL_TREE;
    }
}
