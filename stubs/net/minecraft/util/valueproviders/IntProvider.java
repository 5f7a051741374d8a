// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.util.valueproviders;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;

/** An int drawn per use: a constant, or uniform in [min, max]. */
public abstract class IntProvider {

    // codec(min, max): CODEC, and every value it can give must lie in [min, max]
    public static Codec<IntProvider> m_146545_(int min, int max) {
        return json -> {
            IntProvider p = parse(json);
            if (p.m_142739_() < min || p.m_142737_() > max) {
                throw new JsonSyntaxException("Value provider " + p + " outside [" + min + "-" + max + "]");
            }
            return p;
        };
    }

    private static IntProvider parse(JsonElement json) {
        if (json.isJsonPrimitive()) return ConstantInt.m_146483_(Codec.INT.parse(json));
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected an int provider, was " + json);
        JsonObject obj = json.getAsJsonObject();
        String type = GsonHelper.m_13906_(obj, "type");
        switch (type.contains(":") ? type : "minecraft:" + type) {
            case "minecraft:constant":
                return ConstantInt.m_146483_(GsonHelper.m_13927_(obj, "value"));
            case "minecraft:uniform": {
                JsonObject bounds = obj.has("value") ? GsonHelper.m_13930_(obj, "value") : obj;
                return UniformInt.m_146622_(GsonHelper.m_13927_(bounds, "min_inclusive"), GsonHelper.m_13927_(bounds, "max_inclusive"));
            }
            default:
                throw new JsonSyntaxException("Unknown int provider type " + type);
        }
    }

    // sample
    public abstract int m_214085_(RandomSource random);

    // getMinValue
    public abstract int m_142739_();

    // getMaxValue
    public abstract int m_142737_();
}
