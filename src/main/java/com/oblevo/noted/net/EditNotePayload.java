/*
 * Carries an edited note's block position, index and text lines, with one stream codec fixing the
 * byte layout that both network sides read and write.
 */
package com.oblevo.noted.net;

import com.oblevo.noted.Note;
import com.oblevo.noted.Noted;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record EditNotePayload(BlockPos pos, int index, List<String> lines) implements CustomPacketPayload {
    public static final Type<EditNotePayload> TYPE = new Type<>(Noted.id("edit_note"));
    /**
     * Encodes the position, then a variable-length index, then at most Note.LINES strings of up to
     * 80 characters each; oversized lists or lines fail to encode or decode.
     */
    public static final StreamCodec<ByteBuf, EditNotePayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, EditNotePayload::pos,
            ByteBufCodecs.VAR_INT, EditNotePayload::index,
            ByteBufCodecs.stringUtf8(80).apply(ByteBufCodecs.list(Note.LINES)), EditNotePayload::lines,
            EditNotePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
