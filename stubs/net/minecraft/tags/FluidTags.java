// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidTags {
    // WATER
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(ForgeRegistries.Keys.FLUIDS, new ResourceLocation("water"));
}
