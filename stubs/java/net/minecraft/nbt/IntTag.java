// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public String toString() { return String.valueOf(value); }
}
