// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

import java.util.*;
import java.util.function.Function;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

// The one client: its level, the player it is connected as, its screen, and what the mod's client events registered.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public net.minecraft.world.level.Level level;
    public net.minecraft.server.level.ServerPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final Map<Object, net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider<?>> renderers = new HashMap<>();
    public final Map<Object, ItemColor> itemColors = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public static Minecraft getInstance() { return INSTANCE; }

    // The old screen is removed, and the new one laid out on a GUI of 427 x 240.
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, 427, 240);
    }

    // Each sprite gets the next 1/16 x 1/16 cell of the atlas.
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        return id -> sprites.computeIfAbsent(id, k -> new TextureAtlasSprite(sprites.size() % 16 / 16F, sprites.size() / 16 / 16F,
                (sprites.size() % 16 + 1) / 16F, (sprites.size() / 16 + 1) / 16F));
    }
}
