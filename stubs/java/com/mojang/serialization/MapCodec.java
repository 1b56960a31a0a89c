// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;

public interface MapCodec<A> {
    /**
     * Plain maps here; DataFixerUpper's MapCodec encodes and decodes through DynamicOps instead.
     */
    void write(A value, Map<String, Object> out);
    A read(Map<?, ?> in);
    default <O> RecordCodecBuilder<O, A> forGetter(java.util.function.Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
