// Stand-in for Minecraft 1.21.1.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only two of the game's formatting codes.
     */
    GRAY, ITALIC;

    public static String stripFormatting(String s) { return s == null ? null : s.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
}
