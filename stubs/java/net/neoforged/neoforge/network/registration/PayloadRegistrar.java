// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import java.util.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    // host: the handlers by payload type, for each direction.
    public static final Map<CustomPacketPayload.Type<?>, Handler<?>> TO_CLIENT = new HashMap<>(), TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Handler<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Handler<>(codec, handler));
        return this;
    }

    public record Handler<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
