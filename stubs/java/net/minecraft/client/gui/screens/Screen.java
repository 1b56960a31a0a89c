// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    // host: called by Minecraft.setScreen with the GUI's size.
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
    protected void setInitialFocus(AbstractWidget widget) { setFocused(widget); }
    public void setFocused(AbstractWidget widget) { focused = widget; }
    public AbstractWidget getFocused() { return focused; }
    public void onClose() { minecraft.setScreen(null); }
    public void tick() {}
    public void removed() {}
    public boolean isPauseScreen() { return true; }
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.fill(0, 0, width, height, 0xC0101010); }

    // host: the game's render and input calls.
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (AbstractWidget w : widgets) w.render(g, mouseX, mouseY, partialTick);
    }

    public boolean keyPressed(int key, int scan, int mods) {
        // Escape always closes here, while the game's screen first asks shouldCloseOnEsc.
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) onClose();
        return key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE || focused != null && focused.keyPressed(key, scan, mods);
    }

    public boolean charTyped(char c, int mods) { return focused != null && focused.charTyped(c, mods); }
    /**
     * A click does not focus the widget here, while the game's screen focuses the clicked child.
     */
    public boolean mouseClicked(double mx, double my, int button) { return List.copyOf(widgets).stream().anyMatch(w -> w.mouseClicked(mx, my, button)); }
}
