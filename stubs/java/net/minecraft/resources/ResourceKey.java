// Stand-in for Minecraft 1.21.1.
package net.minecraft.resources;

/**
 * Holds no registry name, unlike Minecraft's keys.
 */
public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> of(String path) { return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path)); }
}
