// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record StateDefinition<O, S>(S any) {
    public static final class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> values = new HashMap<>();
        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> p : properties) values.put(p, p.values().get(0));
            return this;
        }

        /**
         * One state only, each property at its first value; Minecraft creates every combination.
         */
        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> create() { return new StateDefinition<>((S) new BlockState((Block) owner, values)); }
    }
}
