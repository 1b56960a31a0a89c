// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.network.codec.*;

public enum DyeColor {
    WHITE(0xF9FFFE), ORANGE(0xF9801D), MAGENTA(0xC74EBD), LIGHT_BLUE(0x3AB3DA), YELLOW(0xFED83D), LIME(0x80C71F), PINK(0xF38BAA),
    GRAY(0x474F52), LIGHT_GRAY(0x9D9D97), CYAN(0x169C9C), PURPLE(0x8932B8), BLUE(0x3C44AA), BROWN(0x835432), GREEN(0x5E7C16),
    RED(0xB02E26), BLACK(0x1D1D21);

    /**
     * An unknown name throws from valueOf here, where the game's codec gives an error result.
     */
    public static final Codec<DyeColor> CODEC = Codec.of(DyeColor::getName, o -> valueOf(((String) o).toUpperCase()));
    public static final StreamCodec<io.netty.buffer.ByteBuf, DyeColor> STREAM_CODEC = StreamCodec.of(
            (b, c) -> ByteBufCodecs.VAR_INT.encode(b, c.ordinal()), b -> values()[ByteBufCodecs.VAR_INT.decode(b)]);
    private final int textureDiffuseColor;

    DyeColor(int textureDiffuseColor) { this.textureDiffuseColor = textureDiffuseColor; }
    public String getName() { return name().toLowerCase(); }
    public int getTextureDiffuseColor() { return textureDiffuseColor; }
}
