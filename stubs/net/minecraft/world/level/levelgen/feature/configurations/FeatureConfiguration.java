// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
