/*
 * Names a note by block position and index; its stream codec writes the position, then the index
 * as a variable-length integer, and decodes them in that same order.
 */
package com.oblevo.noted.net;

import com.oblevo.noted.Noted;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record OpenNotesPayload(BlockPos pos, int index) implements CustomPacketPayload {
    public static final Type<OpenNotesPayload> TYPE = new Type<>(Noted.id("open_notes"));
    public static final StreamCodec<ByteBuf, OpenNotesPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, OpenNotesPayload::pos,
            ByteBufCodecs.VAR_INT, OpenNotesPayload::index,
            OpenNotesPayload::new
    );

    /**
     * Returns the shared TYPE so this payload is matched to its registered handler.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
