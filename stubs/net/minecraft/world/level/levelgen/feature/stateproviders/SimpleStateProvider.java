// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** Always the same state: {"type": ..., "state": {"Name": "ns:block", "Properties": {"axis": "y"}}}. */
public class SimpleStateProvider extends BlockStateProvider {
    public static final Codec<SimpleStateProvider> CODEC = json ->
            new SimpleStateProvider(readState(GsonHelper.m_13930_(json.getAsJsonObject(), "state")));

    private final BlockState state;

    public SimpleStateProvider(BlockState state) {
        this.state = state;
    }

    @Override
    public BlockState m_213972_(RandomSource random, BlockPos pos) {
        return state;
    }

    private static BlockState readState(JsonObject json) {
        ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "Name"));
        if (!ForgeRegistries.BLOCKS.containsKey(id)) throw new JsonSyntaxException("Unknown block " + id);
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        BlockState state = block.m_49966_();
        if (json.has("Properties")) {
            for (Map.Entry<String, JsonElement> e : GsonHelper.m_13930_(json, "Properties").entrySet()) {
                state = withValue(state, block, e.getKey(), e.getValue().getAsString());
            }
        }
        return state;
    }

    private static BlockState withValue(BlockState state, Block block, String name, String value) {
        for (Property<?> p : block.getStateDefinition().getProperties()) {
            if (p.getName().equals(name)) return withValue(state, p, value);
        }
        throw new JsonSyntaxException("Block " + block + " has no property " + name);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        for (T v : property.getPossibleValues()) {
            // Enum values are matched by their lowercased constant names; Minecraft matches each
            // value by its serialized name, which can differ from the constant's name.
            String text = v instanceof Enum<?> en ? en.name().toLowerCase(java.util.Locale.ROOT) : v.toString();
            if (text.equals(value)) return state.m_61124_(property, v);
        }
        throw new JsonSyntaxException("Bad value " + value + " for property " + property);
    }
}
