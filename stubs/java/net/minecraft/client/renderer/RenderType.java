// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
}
