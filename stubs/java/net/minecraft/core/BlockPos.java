// Stand-in for Minecraft 1.21.1.
package net.minecraft.core;

import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    /**
     * Writes three ints, while the game packs the position into one long.
     */
    public static final StreamCodec<io.netty.buffer.ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (b, p) -> b.writeInt(p.x).writeInt(p.y).writeInt(p.z), b -> new BlockPos(b.readInt(), b.readInt(), b.readInt()));
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos relative(Direction d) { return new BlockPos(x + d.x, y + d.y, z + d.z); }
}
