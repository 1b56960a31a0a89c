// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Function;

// A record encodes to a map of its fields.
public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        /**
         * Groups only four fields here, while DataFixerUpper's group takes from one to sixteen.
         */
        public <A, B, C, D> Group4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new Group4<>(a, b, c, d);
        }
    }

    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public record Group4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> ctor) {
            return Codec.of(o -> {
                Map<String, Object> out = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> f : List.of(a, b, c, d)) f.write(o, out);
                return out;
            }, p -> ctor.apply(a.field.read((Map<?, ?>) p), b.field.read((Map<?, ?>) p), c.field.read((Map<?, ?>) p), d.field.read((Map<?, ?>) p)));
        }
    }

    private void write(O o, Map<String, Object> out) { field.write(getter.apply(o), out); }
}
