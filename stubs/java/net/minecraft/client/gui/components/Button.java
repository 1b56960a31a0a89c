// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;
    private Button(int x, int y, int w, int h, Component message, OnPress onPress) { super(x, y, w, h, message); this.onPress = onPress; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    protected void onClick() { onPress.onPress(this); }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
        g.drawCenteredString(net.minecraft.client.Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface OnPress { void onPress(Button button); }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Without bounds the button stays 0 by 0, while the game's builder starts at 150 by 20.
         */
        private int x, y, w, h;
        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder bounds(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; return this; }
        public Button build() { return new Button(x, y, w, h, message, onPress); }
    }
}
