// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name, java.util.List<T> values) {
    public String toString() { return name; }
}
