// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    /**
     * Quotes and backslashes inside value are not escaped here, as Minecraft's SNBT text escapes
     * them.
     */
    public String toString() { return '"' + value + '"'; }
}
