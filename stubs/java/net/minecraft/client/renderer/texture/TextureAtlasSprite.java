// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(float u0, float v0, float u1, float v1) {
    public float getU(float f) { return u0 + (u1 - u0) * f; }
    public float getV(float f) { return v0 + (v1 - v0) * f; }
}
