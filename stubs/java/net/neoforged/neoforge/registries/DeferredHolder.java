// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

// get() throws until RegisterEvent has created the entry.
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final String id;
    private final Supplier<? extends T> factory;
    private T value;

    /**
     * Keyed by a plain string, where NeoForge uses a ResourceKey.
     */
    DeferredHolder(String id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }
    void create() { if (value == null) value = factory.get(); }

    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }
}
