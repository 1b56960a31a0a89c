// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

// A string over max characters or a list over max elements throws, on encode and on decode.
public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    static void writeVarInt(ByteBuf buf, int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) buf.writeByte(value & 0x7F | 0x80);
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    /**
     * Throws IllegalArgumentException here; Minecraft throws netty's EncoderException when writing
     * and DecoderException when reading.
     */
    private static int check(int size, int max) {
        if (size > max) throw new IllegalArgumentException(size + " over the maximum of " + max);
        return size;
    }

    public static StreamCodec<ByteBuf, String> stringUtf8(int max) {
        return StreamCodec.of((b, s) -> {
            check(s.length(), max);
            byte[] bytes = s.getBytes(UTF_8);
            writeVarInt(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            String s = b.readCharSequence(check(readVarInt(b), max * 3), UTF_8).toString();
            check(s.length(), max);
            return s;
        });
    }

    public static <V> StreamCodec.CodecOperation<ByteBuf, V, List<V>> list() { return list(Integer.MAX_VALUE); }

    public static <V> StreamCodec.CodecOperation<ByteBuf, V, List<V>> list(int max) {
        return c -> StreamCodec.of((b, l) -> {
            writeVarInt(b, check(l.size(), max));
            for (V v : l) c.encode(b, v);
        }, b -> {
            List<V> l = new ArrayList<>();
            for (int n = check(readVarInt(b), max); l.size() < n; ) l.add(c.decode(b));
            return l;
        });
    }
}
