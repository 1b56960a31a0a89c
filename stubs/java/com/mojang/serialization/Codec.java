// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

// write gives a plain Java value; read throws on input of the wrong shape, which becomes an error result.
public interface Codec<A> {
    Codec<String> STRING = of(s -> s, o -> (String) o);
    Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());
    Object write(A value);
    A read(Object plain);

    static <A> Codec<A> of(Function<A, Object> write, Function<Object, A> read) {
        return new Codec<>() {
            public Object write(A value) { return write.apply(value); }
            public A read(Object plain) { return read.apply(plain); }
        };
    }

    default Codec<List<A>> listOf() { return of(l -> l.stream().map(this::write).toList(), o -> ((List<?>) o).stream().map(this::read).toList()); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            // Writes the field even when the value equals the default, while DataFixerUpper's
            // optionalFieldOf leaves such a field out.
            public void write(A value, Map<String, Object> out) { out.put(name, Codec.this.write(value)); }
            public A read(Map<?, ?> in) { return in.containsKey(name) ? Codec.this.read(in.get(name)) : defaultValue; }
        };
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return result(() -> ops.create(write(value))); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return result(() -> read(ops.toPlain(input))); }

    private static <R> DataResult<R> result(java.util.function.Supplier<R> work) {
        try {
            return new DataResult<>(Optional.of(work.get()), Optional.empty());
        } catch (RuntimeException e) {
            return new DataResult<>(Optional.empty(), Optional.of(e.toString()));
        }
    }
}
