// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.block;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    // Every block gets the same empty model.
    private static final BakedModel EMPTY_MODEL = new BakedModel() {
        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            return List.of();
        }

        @Override
        public boolean m_7541_() {
            return false;
        }

        @Override
        public boolean m_7539_() {
            return false;
        }

        @Override
        public boolean m_7547_() {
            return false;
        }

        @Override
        public boolean m_7521_() {
            return false;
        }

        @Override
        public TextureAtlasSprite m_6160_() {
            return null;
        }

        @Override
        public ItemTransforms m_7442_() {
            return new ItemTransforms();
        }

        @Override
        public ItemOverrides m_7343_() {
            return new ItemOverrides();
        }
    };

    /**
     * Every state gets one empty model here; Minecraft returns the state's own baked model.
     */
    public BakedModel m_110910_(BlockState state) { // getBlockModel
        return EMPTY_MODEL;
    }
}
