// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

// Keeps what is drawn as readable lines.
public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    public void fill(int x1, int y1, int x2, int y2, int color) { lines.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color)); }
    /**
     * Returns nothing, while the game's drawString returns an int.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) { lines.add(String.format("text '%s' at %d,%d #%08X", text, x, y, color)); }
    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) { drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
}
