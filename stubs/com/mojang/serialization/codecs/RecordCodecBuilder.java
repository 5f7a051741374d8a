// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;

import java.util.function.Function;

/**
 * One field (MapCodec.forGetter) or a whole record read from a JSON object.
 * create(i -> i.group(a, b).apply(i, Ctor::new)) gives a Codec that reads an object's fields.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    public static final class Mu<O> implements K1 {
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return json -> {
            if (!json.isJsonObject()) throw new JsonSyntaxException("Expected an object, was " + json);
            return record.decoder.apply(json.getAsJsonObject());
        };
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> app) {
        return (RecordCodecBuilder<O, F>) app;
    }

    /** Used by Products: a builder made from a whole-object reader. */
    public static <G extends K1, R> App<G, R> combine(Function<JsonObject, R> decoder) {
        @SuppressWarnings("unchecked")
        App<G, R> app = (App<G, R>) (App<?, R>) new RecordCodecBuilder<Object, R>(decoder);
        return app;
    }

    /** Used by Products: reads one field builder's value from the object. */
    @SuppressWarnings("unchecked")
    public static <G extends K1, T> T read(App<G, T> field, JsonObject json) {
        return ((RecordCodecBuilder<?, T>) field).decoder.apply(json);
    }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }
    }
}
