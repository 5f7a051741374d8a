// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

/** Reads a value from JSON; bad input throws JsonSyntaxException. A lambda json -> value is a Codec. */
public interface Codec<A> {
    A parse(JsonElement json);

    Codec<Integer> INT = json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Not a number: " + json);
        return json.getAsInt();
    };

    Codec<Boolean> BOOL = json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) throw new JsonSyntaxException("Not a boolean: " + json);
        return json.getAsBoolean();
    };

    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            int v = INT.parse(json);
            if (v < min || v > max) throw new JsonSyntaxException("Value " + v + " outside of range [" + min + ":" + max + "]");
            return v;
        };
    }

    /** A required field of an object. */
    default MapCodec<A> fieldOf(String name) {
        return json -> {
            JsonElement e = json.get(name);
            if (e == null) throw new JsonSyntaxException("No key " + name + " in " + json);
            return parse(e);
        };
    }

    /** A field that may be missing (then defaultValue). */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return json -> json.has(name) ? parse(json.get(name)) : defaultValue;
    }
}
