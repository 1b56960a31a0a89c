// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, Optional<String> error) {
    public DataResult<R> ifSuccess(java.util.function.Consumer<? super R> action) { result.ifPresent(action); return this; }
}
