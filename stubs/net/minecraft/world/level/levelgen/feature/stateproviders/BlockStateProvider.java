// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Gives the block state to put at a position. Only minecraft:simple_state_provider is read. */
public abstract class BlockStateProvider {
    public static final Codec<BlockStateProvider> CODEC = json -> {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected a block state provider object, was " + json);
        String type = GsonHelper.m_13906_(json.getAsJsonObject(), "type");
        if (!type.equals("minecraft:simple_state_provider") && !type.equals("simple_state_provider")) {
            throw new JsonSyntaxException("Unsupported block state provider type " + type);
        }
        return SimpleStateProvider.CODEC.parse(json);
    };

    // getState
    public abstract BlockState m_213972_(RandomSource random, BlockPos pos);
}
