// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockTags {
    // LEAVES
    public static final TagKey<Block> f_13035_ = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("leaves"));
}
