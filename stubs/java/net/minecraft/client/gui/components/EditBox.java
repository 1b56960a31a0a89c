// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, textColor = 0xE0E0E0;
    private boolean editable = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }
    public String getValue() { return value; }
    public void setValue(String text) { value = text.substring(0, Math.min(text.length(), maxLength)); }
    public void setMaxLength(int max) { maxLength = max; setValue(value); }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setBordered(boolean bordered) {}
    public void setTextShadow(boolean shadow) {}
    public void setTextColor(int color) { textColor = color; }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.drawString(font, value, x, y, textColor, false); }

    /**
     * Appends any character at the end, while the game's box inserts at the cursor and drops
     * characters not allowed in chat.
     */
    public boolean charTyped(char c, int mods) {
        if (editable) setValue(value + c);
        return editable;
    }

    public boolean keyPressed(int key, int scan, int mods) {
        boolean delete = editable && key == org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty();
        if (delete) value = value.substring(0, value.length() - 1);
        return delete;
    }
}
