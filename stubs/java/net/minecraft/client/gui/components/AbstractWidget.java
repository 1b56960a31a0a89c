// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x, y, width, height;
    public final Component message;
    public boolean active = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public abstract void render(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    public boolean keyPressed(int key, int scan, int mods) { return false; }
    public boolean charTyped(char c, int mods) { return false; }
    protected void onClick() {}

    /**
     * Any mouse button counts here, while the game's widget also needs to be visible and, by
     * default, a left click.
     */
    public boolean mouseClicked(double mx, double my, int button) {
        boolean hit = active && mx >= x && my >= y && mx < x + width && my < y + height;
        if (hit) onClick();
        return hit;
    }
}
