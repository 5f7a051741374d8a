// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Reads a value from some keys of a JSON object. */
public interface MapCodec<A> {
    A decode(JsonObject json);

    /** Makes this a field of a record codec; the getter is for encoding, which the stand-in does not do. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode);
    }
}
