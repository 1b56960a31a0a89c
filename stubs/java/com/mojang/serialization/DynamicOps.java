// Stand-in for DataFixerUpper.
package com.mojang.serialization;

// Converts between a format's values and plain Java ones (String, Number, List, Map).
public interface DynamicOps<T> {
    T create(Object plain);
    Object toPlain(T value);
}
