// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.grower;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraftforge.registries.RegistryHost;

/** Picks the configured feature a sapling grows into. */
public abstract class AbstractTreeGrower {
    // getConfiguredFeature
    @Nullable
    protected abstract ResourceKey<ConfiguredFeature<?, ?>> m_213888_(RandomSource random, boolean hasFlowers);

    /** Replaces the sapling at pos with the chosen tree; the sapling stays if the tree does not fit. */
    public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        ResourceKey<ConfiguredFeature<?, ?>> key = m_213888_(random, false);
        if (key == null) return false;
        ConfiguredFeature<?, ?> feature = RegistryHost.get(Registries.f_256911_).getValue(key.m_135782_());
        if (feature == null) return false;
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 4);
        if (feature.place(level, random, pos)) return true;
        level.m_7731_(pos, state, 4);
        return false;
    }
}
