// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.datafixers;

import java.util.function.BiFunction;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Groups of record fields: and(...) adds one, apply(instance, constructor) builds the record codec. */
public interface Products {
    final class P2<F extends K1, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;

        public P2(App<F, T1> t1, App<F, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public <T3> P3<F, T1, T2, T3> and(App<F, T3> t3) {
            return new P3<>(t1, t2, t3);
        }

        /**
         * The instance argument is ignored in this stub, which decodes both fields straight from
         * one JSON object, unlike DataFixerUpper, which combines them through the instance.
         */
        public <R> App<F, R> apply(Applicative<F> instance, BiFunction<T1, T2, R> function) {
            return RecordCodecBuilder.combine(json -> function.apply(RecordCodecBuilder.read(t1, json),
                    RecordCodecBuilder.read(t2, json)));
        }
    }

    final class P3<F extends K1, T1, T2, T3> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        private final App<F, T3> t3;

        public P3(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function3<T1, T2, T3, R> function) {
            return RecordCodecBuilder.combine(json -> function.apply(RecordCodecBuilder.read(t1, json),
                    RecordCodecBuilder.read(t2, json), RecordCodecBuilder.read(t3, json)));
        }
    }
}
