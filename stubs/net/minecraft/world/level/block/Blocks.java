// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_())); // AIR
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_,
            BlockBehaviour.Properties.m_284310_().m_60910_().m_60913_(100.0F, 100.0F).m_278788_())); // WATER
    // Named by the tree features' dirt provider.
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    // The fluid tank copies this block's properties; taken as glass, a see-through block.
    public static final Block f_50147_ = register("glass", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(0.3F, 0.3F).m_60955_()));

    private static <T extends Block> T register(String name, T block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
    }
}
