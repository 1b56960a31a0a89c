package com.oblevo.noted.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;

/** Client-only helpers. */
public final class ClientHooks {

    private ClientHooks() {}

    public static void openNotes(BlockPos pos, int index) {
        Minecraft.getInstance().setScreen(new NotesScreen(pos, index));
    }

    /**
     * Ink to match the paper: dark text on pale sheets, light text on the
     * dark ones, picked by the sheet's luminance.
     */
    public static int textColor(DyeColor bg) {
        int c = bg.getTextureDiffuseColor();
        // Weighted channel sum scaled to 0..1; mid grey 0x808080 gives about 0.50, so it gets dark
        // ink.
        double lum = (0.299 * ((c >> 16) & 0xFF) + 0.587 * ((c >> 8) & 0xFF) + 0.114 * (c & 0xFF)) / 255.0;
        return lum < 0.45 ? 0xFFF0F0F0 : 0xFF202020;
    }
}
