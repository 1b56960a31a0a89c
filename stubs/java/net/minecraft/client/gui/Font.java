// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui;

import org.joml.*;

// Every character is 6 units wide.
public class Font {
    /**
     * Gives 6 for each character, while the game's font adds up the width of each glyph.
     */
    public int width(String text) { return text.length() * 6; }
    public int width(net.minecraft.network.chat.Component text) { return width(text.getString()); }

    public void drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, net.minecraft.client.renderer.MultiBufferSource buffers,
            DisplayMode mode, int backgroundColor, int light) {
        Vector3f p = pose.transformPosition(x, y, 0, new Vector3f());
        buffers.text.add(String.format("text '%s' at (%.3f, %.3f, %.3f) #%08X light %06X", text, p.x, p.y, p.z, color, light));
    }

    public enum DisplayMode { POLYGON_OFFSET }
}
