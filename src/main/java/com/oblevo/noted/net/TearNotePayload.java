/*
 * Pairs a block position with a note index, with the same field layout as OpenNotesPayload but
 * built on its own id from Noted.id, so the two payloads stay distinct.
 */
package com.oblevo.noted.net;

import com.oblevo.noted.Noted;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record TearNotePayload(BlockPos pos, int index) implements CustomPacketPayload {
    public static final Type<TearNotePayload> TYPE = new Type<>(Noted.id("tear_note"));
    /**
     * VAR_INT spends fewer bytes on small values, so an index of 3 takes a single byte.
     */
    public static final StreamCodec<ByteBuf, TearNotePayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, TearNotePayload::pos,
            ByteBufCodecs.VAR_INT, TearNotePayload::index,
            TearNotePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
